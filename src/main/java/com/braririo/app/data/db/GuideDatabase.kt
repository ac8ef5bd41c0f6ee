/*
 * Declares the Room schema of six tables, the database's file name and its schema version. Room
 * generates the concrete database from this abstract class. The tables hold menu pages, guide
 * pages, activities, activity categories and two favourite lists, keyed by slugs or activity URLs.
 */
package com.braririo.app.data.db

import androidx.room.Database
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.RoomDatabase

/**
 * The key is slug together with language, so one slug may be stored once for each language.
 */
@Entity(tableName = "menu_page", primaryKeys = ["slug", "language"])
class MenuPageEntity(val parentId: String, val slug: String, val options: String, val language: String)

@Entity(tableName = "guide_pages")
class GuidePageEntity(@PrimaryKey val slug: String)

@Entity(tableName = "activities")
class ActivityEntity(@PrimaryKey val urlAbsolute: String)

@Entity(tableName = "activities_categories")
class ActivityCategoryEntity(@PrimaryKey val activityUrl: String)

@Entity(tableName = "favourite_activities")
class FavouriteActivityEntity(@PrimaryKey val slug: String)

@Entity(tableName = "favourite_pages")
class FavouritePageEntity(@PrimaryKey val slug: String)

@Database(
    entities = [MenuPageEntity::class, GuidePageEntity::class, ActivityEntity::class,
        ActivityCategoryEntity::class, FavouriteActivityEntity::class, FavouritePageEntity::class],
    version = GuideDatabase.VERSION,
    exportSchema = false
)
abstract class GuideDatabase : RoomDatabase() {

    companion object {
        const val NAME = "guide.db"
        /**
         * On open, Room compares the version stored in the file with this one and runs migrations
         * to close any gap.
         */
        const val VERSION = 15
    }
}
