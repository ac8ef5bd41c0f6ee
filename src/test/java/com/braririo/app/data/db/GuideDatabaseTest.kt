/*
 * Tests GuideDatabase's upgrade path. store() writes a raw SQLite file at an old version, with one
 * URL-bearing row per table. open() then lets the injected Room database open that file, which
 * runs the migrations. urls() gathers the https values from the seven rewritten columns, so tests
 * can check that each one moved to the new host. The last test runs a single
 * GuideQueriesForMigrations step by hand on a database already at the current version.
 */
package com.braririo.app.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.braririo.app.commons.string_utils.Texts
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApplication::class)
class GuideDatabaseTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject
    lateinit var database: GuideDatabase

    /**
     * The file is created by hand without Room, so these statements match the columns and keys of
     * the entities in GuideDatabase.
     */
    private val schema = listOf(
        "CREATE TABLE menu_page (parentId TEXT NOT NULL, slug TEXT NOT NULL, options TEXT NOT NULL, language TEXT NOT NULL, PRIMARY KEY(slug, language))",
        "CREATE TABLE guide_pages (slug TEXT NOT NULL PRIMARY KEY)",
        "CREATE TABLE activities (urlAbsolute TEXT NOT NULL PRIMARY KEY)",
        "CREATE TABLE activities_categories (activityUrl TEXT NOT NULL PRIMARY KEY)",
        "CREATE TABLE favourite_activities (slug TEXT NOT NULL PRIMARY KEY)",
        "CREATE TABLE favourite_pages (slug TEXT NOT NULL PRIMARY KEY)"
    )

    /** A row in each table, with the host bound as ?1 in each of the seven columns that a domain swap rewrites. */
    private val rows = listOf(
        "INSERT INTO menu_page VALUES ('https://' || ?1 || '/parent', 'https://' || ?1 || '/page', '[]', 'en')",
        "INSERT INTO guide_pages VALUES ('https://' || ?1 || '/guide')",
        "INSERT INTO activities VALUES ('https://' || ?1 || '/activity')",
        "INSERT INTO activities_categories VALUES ('https://' || ?1 || '/activity')",
        "INSERT INTO favourite_activities VALUES ('https://' || ?1 || '/activity')",
        "INSERT INTO favourite_pages VALUES ('https://' || ?1 || '/page')"
    )

    /**
     * Must run before open(). It creates the file at the path Room uses for NAME and sets SQLite's
     * user_version, which Room reads to choose the migrations to run.
     */
    private fun store(version: Int, host: String, statements: List<String> = emptyList()) {
        val file = ApplicationProvider.getApplicationContext<Context>().getDatabasePath(GuideDatabase.NAME)
        // The databases directory may not exist yet in a fresh test sandbox.
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            schema.forEach { db.execSQL(it) }
            rows.forEach { db.execSQL(it, arrayOf(host)) }
            statements.forEach { db.execSQL(it) }
            db.version = version
        }
    }

    private fun open(): SupportSQLiteDatabase {
        // Injection builds the database object; asking for a writable database is what opens the
        // file and runs any migrations.
        hilt.inject()
        return database.openHelper.writableDatabase
    }

    /**
     * Reads the first column of each row as a string; moveToNext comes first because a new cursor
     * sits before the first row.
     */
    private fun SupportSQLiteDatabase.strings(sql: String): List<String> = query(sql).use { cursor ->
        List(cursor.count) { cursor.moveToNext(); cursor.getString(0) }
    }

    /**
     * Joins the seven rewritten columns into one list. The filter drops values that are not URLs,
     * such as the bare slugs added in the first test, so a count of 7 means one URL per column.
     */
    private fun SupportSQLiteDatabase.urls() = strings(
        "SELECT parentId FROM menu_page UNION ALL SELECT slug FROM menu_page UNION ALL SELECT slug FROM guide_pages" +
            " UNION ALL SELECT urlAbsolute FROM activities UNION ALL SELECT activityUrl FROM activities_categories" +
            " UNION ALL SELECT slug FROM favourite_activities UNION ALL SELECT slug FROM favourite_pages"
    ).filter { it.startsWith("https://") }

    @Test
    fun upgradeFromVersion1RewritesTheHostAndEachLanguagesOptions() {
        store(1, "www.old-guide.example", listOf(
            "INSERT INTO menu_page VALUES ('', 'general-information', '[]', 'en')",
            "INSERT INTO menu_page VALUES ('', 'informacion-general', '[]', 'es')",
            "INSERT INTO menu_page VALUES ('', 'general-information', '[]', 'de')"
        ))

        val db = open()

        val urls = db.urls()
        // All seven URLs must now carry the new host, and no URL with any other host may remain.
        assertEquals(7, urls.count { it.startsWith("https://www.new-guide.example/") })
        assertEquals(7, urls.size)
        // parentId = '' picks only the three added rows. Ordering by language gives de, en, es, so
        // the unknown language keeps an empty list while en and es get 9 and 8 options.
        val options = db.strings("SELECT options FROM menu_page WHERE parentId = '' ORDER BY language")
        assertEquals(listOf(0, 9, 8), options.map { JSONArray(it).length() })
    }

    @Test
    fun upgradeFromVersion14MovesToTheCurrentSite() {
        store(14, "legacy-site.example")

        val urls = open().urls()

        assertEquals(7, urls.size)
        assertTrue(urls.toString(), urls.all { it.startsWith("https://current-site.example/") })
    }

    @Test
    fun guideQueryStepFrom14MovesTheFrenchDomain() {
        val db = open()
        // The database opens at the current version, so no migration runs. The rows are inserted
        // afterwards with the French domain, ready for the step to rewrite.
        rows.forEach { db.execSQL(it, arrayOf("www.barcelone.net")) }

        GuideQueriesForMigrations().buildLegacyMigration(14).prepareQueries().forEach { db.execSQL(it) }

        assertTrue(db.urls().all { it.startsWith(Texts.FR.GUIDE_URL) })
        // A step with nothing to do still spans one version, here from 3 to 4, and gives an empty
        // list.
        val other = GuideQueriesForMigrations().buildLegacyMigration(3)
        assertEquals(listOf(3, 4), listOf(other.startVersion, other.endVersion))
        assertEquals(emptyList<String>(), other.prepareQueries())
    }
}
