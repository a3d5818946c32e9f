/*
 * Holds one app-wide play-mix signal and the chosen mix ID: setting stores the ID then emits true,
 * and the BehaviorSubject replays its latest value to new subscribers until reset emits false.
 */
package com.cytelix.rmr.presentation

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal object PlayMixActionDetection {
    private var selectedMixId: Int = -1
    private val playMixSubject = BehaviorSubject.createDefault<Boolean>(false)

    fun setPlayMixActionDetected(mixId: Int) {
        selectedMixId = mixId
        playMixSubject.onNext(true)
    }

    fun getSelectedMixId(): Int = selectedMixId

    fun resetPlayMixAction() = playMixSubject.onNext(false)

    fun getPlayMixActionDetected(): Observable<Boolean> = playMixSubject
}
