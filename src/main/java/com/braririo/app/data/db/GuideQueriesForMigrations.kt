/*
 * Produces a custom migration step from a given database version to the next one.
 */
package com.braririo.app.data.db

import com.braririo.old_core.app.data.db.CoreAbsCustomMigrationModel

@Deprecated("Use CustomMigrations.kt")
class GuideQueriesForMigrations : QueryMigrations() {

    override fun buildLegacyMigration(dbVersion: Int): CoreAbsCustomMigrationModel {

        // The target is always dbVersion + 1. For example, 14 gives MIGRATION_14_15, while 9 gives
        // a step from 9 to 10 with no queries.
        return when (val newVersion = dbVersion + 1) {
            15 -> MIGRATION_14_15
            else -> object : CoreAbsCustomMigrationModel(dbVersion, newVersion) {
                override fun prepareQueries(): MutableList<String> {
                    return mutableListOf()
                }
            }
        }
    }

    companion object {

        val MIGRATION_14_15: CoreAbsCustomMigrationModel = object : CoreAbsCustomMigrationModel(14, 15) {
            override fun prepareQueries(): MutableList<String> {
                // The queries come from updateDomain, called with the old and the new host names.
                return updateDomain("barcelone.net", "barcelone.fr")
            }
        }
    }
}
