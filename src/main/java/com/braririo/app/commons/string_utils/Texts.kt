/*
 * Groups constant strings by language inside interfaces whose companion objects act only as
 * namespaces. CityTextsImpl picks a group by language code, and Default holds the fallback search
 * values.
 */
package com.braririo.app.commons.string_utils

interface Texts {

    interface Default {

        companion object {

            /**
             * Used both as the default search term and as the result of getCityName for every
             * language except Italian and French.
             */
            const val CITY_NAME_SEARCH = "barcelona"
            const val COUNTRY_NAME_SEARCH = "espana"
        }
    }


    interface ES {

        companion object {

            const val GUIDE_URL = "https://www.disfrutabarcelona.com"
            const val ACTIVITIES_URL = "https://www.disfrutabarcelona.com/actividades"
            /**
             * Each CITY_NAME is appended after ACTIVITIES_URL as a path segment, so it must stay
             * URL-safe, with no spaces or slashes.
             */
            const val CITY_NAME = "barcelona"
        }

    }

    interface PT {

        companion object {

            const val GUIDE_URL = "https://www.tudosobrebarcelona.com"
            const val ACTIVITIES_URL = "https://www.tudosobrebarcelona.com/atividades"
            const val CITY_NAME = "barcelona"
        }
    }

    interface FR {

        companion object {

            const val GUIDE_URL = "https://www.barcelone.fr"
            const val ACTIVITIES_URL = "https://www.barcelone.fr/activites"
            const val CITY_NAME = "barcelone"
        }
    }

    interface EN {

        companion object {

            const val GUIDE_URL = "https://www.introducingbarcelona.com"
            const val ACTIVITIES_URL = "https://www.introducingbarcelona.com/activities"
            const val CITY_NAME = "barcelona"
        }
    }

    interface IT {

        companion object {

            const val GUIDE_URL = "https://www.scopribarcellona.com"
            const val ACTIVITIES_URL = "https://www.scopribarcellona.com/attivita"
            const val CITY_NAME = "barcellona"
        }
    }
}
