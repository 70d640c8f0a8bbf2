/*
 * Hosts the full photo view for the Photo passed in the launching intent.
 */
package com.valtania.wallpaperforboys.presentation.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valtania.wallpaperforboys.R
import model.Photo
import ui.photo.PhotoViewFragment

class PhotoViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_view)
        // Skipped on recreation, where the restored fragment already holds the photo; the intent
        // must carry a "photo" extra or the !! throws.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PhotoViewFragment.newInstance(intent.getParcelableExtra<Photo>("photo")!!))
                .commit()
        }
    }
}
