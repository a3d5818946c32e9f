package com.cytelix.rmr.api;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.cytelix.rmr.domain.entities.PlayerVisibilityState;

/**
 * Controls the mix player.
 */
public interface CytelixMixPlayerApi {

    void displayMixPlayer(@NonNull FragmentActivity fragmentActivity);

    void showMixPlayerWithAnimation(float distance);

    void hideMixPlayerWithAnimation(float distance);

    void showPartiallyHiddenPlayerWithAnimation(float end, float distance);

    void hidePartiallyHiddenPlayerWithAnimation(float start, float distance);

    void closeMixPlayer();

    @NonNull
    LiveData<PlayerVisibilityState> getMixPlayerVisibilityState();
}
