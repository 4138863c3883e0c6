/*
 * Shows a sample call screen whose button starts ApplicationActivity. At creation it wakes the
 * screen and lets the window appear over the lock screen, so the screen can be seen on a locked
 * device.
 */
package com.jalronex.vconsol

import android.app.KeyguardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.jalronex.vconsol.databinding.ActivitySampleCallBinding

class SampleCallActivity : AppCompatActivity() {

    lateinit var binding: ActivitySampleCallBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySampleCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.button.setOnClickListener {
            startActivity(Intent(this, ApplicationActivity::class.java))
        }
        turnScreenOnAndKeyguardOff()
    }

    /**
     * On API 27 (O_MR1) and above, the activity methods turn the screen on, show the window over
     * the lock screen and ask the system to dismiss the keyguard, passing no callback for the
     * result.
     */
    fun turnScreenOnAndKeyguardOff() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            (getSystemService(KEYGUARD_SERVICE) as KeyguardManager).requestDismissKeyguard(this, null)
        }
        // Window flags are applied on every API level, in addition to the calls above
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    }
}
