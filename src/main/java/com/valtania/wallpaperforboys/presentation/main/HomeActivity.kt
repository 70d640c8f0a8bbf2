/*
 * Shows the photo list for the saved album as the home screen.
 */
package com.valtania.wallpaperforboys.presentation.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valtania.wallpaperforboys.R
import config.UserSettings
import ui.photo.PhotoListFragment

class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Only on first creation; after recreation the fragment manager restores the list, so
        // replacing it again would rebuild it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PhotoListFragment.newInstance(UserSettings.getAlbum()))
                .commit()
        }
    }
}
