// Stand-in for the maker's own kosmo library (not served anywhere): the one extension the app calls.
package com.braririo.kosmo

import android.content.Context

fun Context.string(id: Int): String = getString(id)
