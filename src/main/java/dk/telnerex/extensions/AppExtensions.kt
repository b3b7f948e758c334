/*
 * Plays a short haptic pulse through the vibrator service of the app-wide context. From API 26 it
 * builds a VibrationEffect, either a one-shot or a rising waveform, while older versions use the
 * plain 150 ms call.
 */
package dk.telnerex.extensions

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import dk.telnerex.App

import splitties.init.appCtx

fun App.Companion.vibrateOnSuccess(useLesserIntensity: Boolean = false) {
    ensureOnMainThread {
        when {
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) -> {
                if (useLesserIntensity) {
                    // Entries pair by index: zero-length gaps separate two 1 ms pulses at
                    // amplitude 1 from three 100 ms pulses at 150, 200 and 255.
                    val vibrationPattern = longArrayOf(0, 1, 0, 1, 0, 100, 0, 100, 0, 100)
                    val vibrationAmplitude = intArrayOf(0, 1, 0, 1, 0, 150, 0, 200, 0, 255)

                    // -1 for no repeat
                    val vibrationEffect = VibrationEffect.createWaveform(vibrationPattern, vibrationAmplitude, -1)
                    (appCtx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(vibrationEffect)
                } else {
                    (appCtx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE))
                }
            }
            else -> {
                // Deprecated in API 26
                @Suppress("DEPRECATION")
                (appCtx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(150)
            }
        }
    }
}
