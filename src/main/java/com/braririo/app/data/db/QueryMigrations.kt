/*
 * Defines a source of migration steps written as lists of SQL statements. Its helper builds the
 * statements that rewrite one domain into another across the seven slug and URL columns of the
 * guide tables.
 */
package com.braririo.app.data.db

import com.braririo.old_core.app.data.db.CoreAbsCustomMigrationModel

abstract class QueryMigrations {

    /**
     * Subclasses give the step that starts at dbVersion.
     */
    abstract fun buildLegacyMigration(dbVersion: Int): CoreAbsCustomMigrationModel

    companion object {

        /**
         * The domain swap of LegacyMigrations' MIGRATION_1_2, for any two domains. The statements
         * take no parameters, so the domains go in as SQL literals.
         */
        fun updateDomain(oldDomain: String, newDomain: String): MutableList<String> {
            // Doubling single quotes keeps a domain containing ' inside its SQL string literal, so
            // a'b becomes a''b.
            val old = oldDomain.replace("'", "''")
            val new = newDomain.replace("'", "''")
            // The WHERE clause limits the update to values containing the old domain, and REPLACE
            // changes every occurrence within each such value.
            fun update(table: String, column: String) =
                "UPDATE $table SET $column = REPLACE($column,'$old','$new') WHERE $column LIKE '%$old%'"

            // Statements run in list order, so foreign-key enforcement is off exactly while the
            // last four tables are rewritten.
            return mutableListOf(
                update("menu_page", "parentId"),
                update("menu_page", "slug"),
                update("guide_pages", "slug"),
                "PRAGMA foreign_keys = OFF",
                update("activities", "urlAbsolute"),
                update("activities_categories", "activityUrl"),
                update("favourite_activities", "slug"),
                update("favourite_pages", "slug"),
                "PRAGMA foreign_keys = ON"
            )
        }
    }
}
