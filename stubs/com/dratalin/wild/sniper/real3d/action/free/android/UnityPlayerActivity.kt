// Stand-in for Unity's UnityPlayerActivity, the activity that hosts the game: a plain AppCompatActivity.
package com.dratalin.wild.sniper.real3d.action.free.android

import androidx.appcompat.app.AppCompatActivity

open class UnityPlayerActivity : AppCompatActivity()
