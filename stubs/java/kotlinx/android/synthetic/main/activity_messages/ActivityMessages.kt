// Stand-in for the kotlin-android-extensions synthetic views of layout activity_messages: the
// compiler plugin that generated these is gone in Kotlin 2, so each view the activity reads is an
// extension property that looks it up by the same id.
@file:JvmName("ActivityMessagesKt")

package kotlinx.android.synthetic.main.activity_messages

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.norrevex.genesisapp.R

/**
 * Each read calls findViewById anew; the plugin cached found views.
 */
val Activity.viewpager_main: ViewPager get() = findViewById(R.id.viewpager_main)
val Activity.tabs_main: TabLayout get() = findViewById(R.id.tabs_main)
val Activity.swiperefresh: SwipeRefreshLayout get() = findViewById(R.id.swiperefresh)
val Activity.backButton: FrameLayout get() = findViewById(R.id.backButton)
val Activity.screen_title: TextView get() = findViewById(R.id.screen_title)
val Activity.closeIcon: ImageButton get() = findViewById(R.id.closeIcon)
val Activity.header: ConstraintLayout get() = findViewById(R.id.header)
