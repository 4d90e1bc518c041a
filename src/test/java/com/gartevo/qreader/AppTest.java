package com.gartevo.qreader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Runs under Robolectric, where every sound the app loads plays for 200 ms. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void givePlayerMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }
}
