/*
 * Supplies Room schema migrations one version step at a time, chosen by the version the database
 * is at now. Three steps do real work. The 1→2 step rewrites stored URLs from one guide host to
 * another across several tables. The 2→3 step overwrites the menu options JSON of one menu_page
 * row per language. The 14→15 step runs the statements that QueryMigrations produces for a domain
 * change. Every other starting version gets a migration that changes nothing, so a chain of single
 * steps can still be built across those versions.
 */
package com.braririo.app.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Holds no state of its own; the three migrations with real SQL live only in the companion object
 * and are returned as shared instances on each request.
 */
class LegacyMigrations : CustomMigrations() {

    /**
     * Returns the migration from [dbVersion] to the next version.
     */
    override fun buildLegacyMigration(dbVersion: Int): Migration {
        // Cases are matched on the starting version only, and the target is always dbVersion + 1.
        // For example, dbVersion 5 falls to the else branch and yields an empty Migration(5, 6),
        // while 14 yields the stored MIGRATION_14_15.
        return when (dbVersion) {
            1 -> MIGRATION_1_2
            2 -> MIGRATION_2_3
            // Versions 3 through 13 have no case here, so each of them gets the empty migration
            // from the branch below.
            14 -> MIGRATION_14_15
            else -> object : Migration(dbVersion, dbVersion + 1) {

                // Left empty so Room records the version bump without touching any table; unlike
                // the cached migrations, a new object is created on every call for these versions.
                override fun migrate(database: SupportSQLiteDatabase) {

                }
            }
        }
    }

    /**
     * Built when the companion object is first used, then reused for every later lookup.
     */
    companion object {
        /**
         * Each statement uses REPLACE, which swaps every occurrence of the old host within a
         * value. The LIKE filter limits writes to rows that contain the host, so other rows keep
         * their values, and a second run finds nothing left to change.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // parentId and slug of the same table are handled by separate statements, so a row
                // whose host appears in only one of them changes only that column.
                database.execSQL("UPDATE menu_page SET parentId = REPLACE(parentId,'www.old-guide.example','www.new-guide.example') WHERE parentId LIKE '%www.old-guide.example%'")
                database.execSQL("UPDATE menu_page SET slug = REPLACE(slug,'www.old-guide.example','www.new-guide.example') WHERE slug LIKE '%www.old-guide.example%'")
                // guide_pages has only its slug column rewritten.
                database.execSQL("UPDATE guide_pages SET slug = REPLACE(slug,'www.old-guide.example','www.new-guide.example') WHERE slug LIKE '%www.old-guide.example%'")
                // Foreign keys are disabled while the referenced URLs are rewritten
                database.execSQL("PRAGMA foreign_keys = OFF")
                database.execSQL("UPDATE activities SET urlAbsolute = REPLACE(urlAbsolute,'www.old-guide.example','www.new-guide.example') WHERE urlAbsolute LIKE '%www.old-guide.example%'")
                database.execSQL("UPDATE activities_categories SET activityUrl = REPLACE(activityUrl,'www.old-guide.example','www.new-guide.example') WHERE activityUrl LIKE '%www.old-guide.example%'")
                database.execSQL("UPDATE favourite_activities SET slug = REPLACE(slug,'www.old-guide.example','www.new-guide.example') WHERE slug LIKE '%www.old-guide.example%'")
                database.execSQL("UPDATE favourite_pages SET slug = REPLACE(slug,'www.old-guide.example','www.new-guide.example') WHERE slug LIKE '%www.old-guide.example%'")
                // Turns foreign-key enforcement back on after the last rewrite in this step.
                database.execSQL("PRAGMA foreign_keys = ON")
            }
        }

        /**
         * Replaces the whole options value of one menu_page row per language, picked by a slug
         * plus a language code, with a fixed JSON array; existing contents are discarded, not
         * merged.
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The JSON sits inside a single-quoted SQL literal, so any title added here that
                // contains an apostrophe must be written as two single quotes or the literal ends
                // early. Array position does not follow the order values: the id 187 entry with
                // order 25 is listed eighth, after the order 800 entry.
                val sqlEn = """UPDATE menu_page SET options = '[
      {
        "id": "256",
        "order": "50",
        "iconClass": "a-icon--passport",
        "title": "Travel Advice",
        "shortTitle": "Travel Advice",
        "slug": "travel-advice",
        "options": null
      },
      {
        "id": "255",
        "order": "300",
        "iconClass": "a-icon--lang",
        "title": "Language",
        "shortTitle": "Language",
        "slug": "language",
        "options": null
      },
      {
        "id": "258",
        "order": "400",
        "iconClass": "a-icon--wallet",
        "title": "Prices",
        "shortTitle": "Prices",
        "slug": "prices",
        "options": null
      },
      {
        "id": "252",
        "order": "500",
        "iconClass": "a-icon--cloudy-sun",
        "title": "Climate",
        "shortTitle": "Climate",
        "slug": "climate",
        "options": null
      },
      {
        "id": "254",
        "order": "600",
        "iconClass": "a-icon--date",
        "title": "Public Holidays",
        "shortTitle": "Public Holidays",
        "slug": "public-holidays",
        "options": null
      },
      {
        "id": "257",
        "order": "700",
        "iconClass": "a-icon--shop",
        "title": "Opening Times",
        "shortTitle": "Opening Times",
        "slug": "opening-hours",
        "options": null
      },
      {
        "id": "253",
        "order": "800",
        "iconClass": "a-icon--world",
        "title": "Foreign Consulates",
        "shortTitle": "Foreign Consulates",
        "slug": "consulates",
        "options": null
      },
      {
        "id": "187",
        "order": "25",
        "iconClass": "a-icon--best",
        "title": "History",
        "shortTitle": "History",
        "slug": "history",
        "options": null
      },
      {
        "id": "259",
        "order": "900",
        "iconClass": "a-icon--brush",
        "title": "Antoni Gaudí",
        "shortTitle": "Antoni Gaudí",
        "slug": "antoni-gaudi",
        "options": null
      }
    ]' WHERE "slug"="general-information" AND "language"="en";"""
                // If no row has this slug and language, the UPDATE affects zero rows and the
                // migration continues without error.
                database.execSQL(sqlEn)

                // The Spanish list has eight entries. The id 255 entry from the English list is
                // absent, while the other ids and order values match.
                val sqlEs = """UPDATE menu_page SET options = '[
      {
        "id": "256",
        "order": "50",
        "iconClass": "a-icon--passport",
        "title": "Documentación necesaria",
        "shortTitle": "Documentación necesaria",
        "slug": "documentacion-necesaria",
        "options": null
      },
      {
        "id": "258",
        "order": "400",
        "iconClass": "a-icon--wallet",
        "title": "Precios",
        "shortTitle": "Precios",
        "slug": "precios",
        "options": null
      },
      {
        "id": "252",
        "order": "500",
        "iconClass": "a-icon--cloudy-sun",
        "title": "Tiempo",
        "shortTitle": "Tiempo",
        "slug": "tiempo",
        "options": null
      },
      {
        "id": "254",
        "order": "600",
        "iconClass": "a-icon--date",
        "title": "Días festivos",
        "shortTitle": "Días festivos",
        "slug": "dias-festivos",
        "options": null
      },
      {
        "id": "257",
        "order": "700",
        "iconClass": "a-icon--shop",
        "title": "Horario comercial",
        "shortTitle": "Horario comercial",
        "slug": "horario-comercial",
        "options": null
      },
      {
        "id": "253",
        "order": "800",
        "iconClass": "a-icon--world",
        "title": "Embajadas y consulados",
        "shortTitle": "Embajadas y consulados",
        "slug": "embajadas-y-consulados",
        "options": null
      },
      {
        "id": "187",
        "order": "25",
        "iconClass": "a-icon--best",
        "title": "Historia",
        "shortTitle": "Historia",
        "slug": "historia",
        "options": null
      },
      {
        "id": "259",
        "order": "900",
        "iconClass": "a-icon--brush",
        "title": "Antonio Gaudí",
        "shortTitle": "Antonio Gaudí",
        "slug": "antonio-gaudi",
        "options": null
      }
    ]' WHERE "slug"="informacion-general" AND "language"="es";"""
                // Runs after the English update; the two WHERE clauses name different language
                // codes, so they cannot write the same row.
                database.execSQL(sqlEs)

                // The French list keeps all nine ids with the same order values as the English
                // one, with localised titles and slugs.
                val sqlFr = """UPDATE menu_page SET options = '[
      {
        "id": "256",
        "order": "50",
        "iconClass": "a-icon--passport",
        "title": "Documentation nécessaire",
        "shortTitle": "Documentation nécessaire",
        "slug": "documentation-necessaire",
        "options": null
      },
      {
        "id": "255",
        "order": "300",
        "iconClass": "a-icon--lang",
        "title": "Langue",
        "shortTitle": "Langue",
        "slug": "langue",
        "options": null
      },
      {
        "id": "258",
        "order": "400",
        "iconClass": "a-icon--wallet",
        "title": "Prix",
        "shortTitle": "Prix",
        "slug": "prix",
        "options": null
      },
      {
        "id": "252",
        "order": "500",
        "iconClass": "a-icon--cloudy-sun",
        "title": "Le temps",
        "shortTitle": "Le temps",
        "slug": "le-temps",
        "options": null
      },
      {
        "id": "254",
        "order": "600",
        "iconClass": "a-icon--date",
        "title": "Jours fériés",
        "shortTitle": "Jours fériés",
        "slug": "jours-feries",
        "options": null
      },
      {
        "id": "257",
        "order": "700",
        "iconClass": "a-icon--shop",
        "title": "Horaires des commerces",
        "shortTitle": "Horaires des commerces",
        "slug": "horaires-commerces",
        "options": null
      },
      {
        "id": "253",
        "order": "800",
        "iconClass": "a-icon--world",
        "title": "Ambassades et consulats",
        "shortTitle": "Ambassades et consulats",
        "slug": "ambassades-et-consulats",
        "options": null
      },
      {
        "id": "187",
        "order": "25",
        "iconClass": "a-icon--best",
        "title": "Histoire",
        "shortTitle": "Histoire",
        "slug": "histoire",
        "options": null
      },
      {
        "id": "259",
        "order": "900",
        "iconClass": "a-icon--brush",
        "title": "Antoni Gaudí",
        "shortTitle": "Antoni Gaudí",
        "slug": "antoni-gaudi",
        "options": null
      }
    ]' WHERE "slug"="informations-pratiques" AND "language"="fr";"""
                database.execSQL(sqlFr)

                // The Italian list also has nine entries. The id 254 entry is the only one whose
                // shortTitle differs from its title.
                val sqlIt = """UPDATE menu_page SET options = '[
      {
        "id": "256",
        "order": "50",
        "iconClass": "a-icon--passport",
        "title": "Documentazione necessaria",
        "shortTitle": "Documentazione necessaria",
        "slug": "documentazione-necessaria",
        "options": null
      },
      {
        "id": "255",
        "order": "300",
        "iconClass": "a-icon--lang",
        "title": "Lingua",
        "shortTitle": "Lingua",
        "slug": "lingua",
        "options": null
      },
      {
        "id": "258",
        "order": "400",
        "iconClass": "a-icon--wallet",
        "title": "Prezzi",
        "shortTitle": "Prezzi",
        "slug": "prezzi",
        "options": null
      },
      {
        "id": "252",
        "order": "500",
        "iconClass": "a-icon--cloudy-sun",
        "title": "Tempo",
        "shortTitle": "Tempo",
        "slug": "tempo",
        "options": null
      },
      {
        "id": "254",
        "order": "600",
        "iconClass": "a-icon--date",
        "title": "Giorni festivi",
        "shortTitle": "Festività",
        "slug": "giorni-festivi",
        "options": null
      },
      {
        "id": "257",
        "order": "700",
        "iconClass": "a-icon--shop",
        "title": "Orario commerciale",
        "shortTitle": "Orario commerciale",
        "slug": "orario-commerciale",
        "options": null
      },
      {
        "id": "253",
        "order": "800",
        "iconClass": "a-icon--world",
        "title": "Ambasciate e consolati",
        "shortTitle": "Ambasciate e consolati",
        "slug": "ambasciate-e-consolati",
        "options": null
      },
      {
        "id": "187",
        "order": "25",
        "iconClass": "a-icon--best",
        "title": "Storia",
        "shortTitle": "Storia",
        "slug": "storia",
        "options": null
      },
      {
        "id": "259",
        "order": "900",
        "iconClass": "a-icon--brush",
        "title": "Antonio Gaudí",
        "shortTitle": "Antonio Gaudí",
        "slug": "antonio-gaudi",
        "options": null
      }
    ]' WHERE "slug"="informazioni-generali" AND "language"="it";"""
                database.execSQL(sqlIt)

                // Like the Spanish list, the Portuguese one omits the id 255 entry and so has
                // eight.
                val sqlPt = """UPDATE menu_page SET options = '[
      {
        "id": "256",
        "order": "50",
        "iconClass": "a-icon--passport",
        "title": "Documentação necessária",
        "shortTitle": "Documentação necessária",
        "slug": "documentacao-necessaria",
        "options": null
      },
      {
        "id": "258",
        "order": "400",
        "iconClass": "a-icon--wallet",
        "title": "Preços",
        "shortTitle": "Preços",
        "slug": "precos",
        "options": null
      },
      {
        "id": "252",
        "order": "500",
        "iconClass": "a-icon--cloudy-sun",
        "title": "Tempo",
        "shortTitle": "Tempo",
        "slug": "tempo",
        "options": null
      },
      {
        "id": "254",
        "order": "600",
        "iconClass": "a-icon--date",
        "title": "Feriados",
        "shortTitle": "Feriados",
        "slug": "feriados",
        "options": null
      },
      {
        "id": "257",
        "order": "700",
        "iconClass": "a-icon--shop",
        "title": "Horário comercial",
        "shortTitle": "Horário comercial",
        "slug": "horario-comercial",
        "options": null
      },
      {
        "id": "253",
        "order": "800",
        "iconClass": "a-icon--world",
        "title": "Embaixadas e consulados",
        "shortTitle": "Embaixadas e consulados",
        "slug": "embaixadas-e-consulados",
        "options": null
      },
      {
        "id": "187",
        "order": "25",
        "iconClass": "a-icon--best",
        "title": "História",
        "shortTitle": "História",
        "slug": "historia",
        "options": null
      },
      {
        "id": "259",
        "order": "900",
        "iconClass": "a-icon--brush",
        "title": "Antoni Gaudí",
        "shortTitle": "Antoni Gaudí",
        "slug": "antoni-gaudi",
        "options": null
      }
    ]' WHERE "slug"="informacao-geral" AND "language"="pt";"""
                // This is the last of five updates run in sequence on the same connection. Each
                // WHERE names a different language code, so no row is written by two of them.
                database.execSQL(sqlPt)
            }
        }

        /**
         * Hands the SQL for the domain change to QueryMigrations.updateDomain, passing the old
         * host first and the new one second.
         */
        private val MIGRATION_14_15: Migration = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each returned statement is executed in iteration order. An empty result leaves
                // the database as it was, and an exception from any statement stops the ones after
                // it.
                QueryMigrations.updateDomain("legacy-site.example", "current-site.example")
                    .forEach { database.execSQL(it) }
            }
        }
    }
}
