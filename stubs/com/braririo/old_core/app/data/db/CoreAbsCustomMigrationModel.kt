// Stand-in for the maker's old core library (not served anywhere): a migration step made of SQL.
package com.braririo.old_core.app.data.db

abstract class CoreAbsCustomMigrationModel(val startVersion: Int, val endVersion: Int) {

    abstract fun prepareQueries(): MutableList<String>
}
