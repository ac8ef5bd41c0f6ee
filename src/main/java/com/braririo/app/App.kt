package com.braririo.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * The app's entry point: starting it builds the Hilt singleton graph.
 */
@HiltAndroidApp(Application::class)
class App : Hilt_App()
