// Stand-in for the maker's old core library (not served anywhere): its API interface. No member of
// it is called, so it has none.
package com.braririo.old_core.app.data.api

interface CoreApiApp
