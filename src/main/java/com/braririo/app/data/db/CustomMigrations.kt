package com.braririo.app.data.db

import androidx.room.migration.Migration

abstract class CustomMigrations {

    abstract fun buildLegacyMigration(dbVersion: Int): Migration

    /**
     * The one-step migrations from version 1 up to [currentVersion], for Room to chain.
     */
    fun buildMigrations(currentVersion: Int): Array<Migration> {
        return (1 until currentVersion).map { buildLegacyMigration(it) }.toTypedArray()
    }
}
