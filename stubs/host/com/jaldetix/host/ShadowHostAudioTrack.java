/*
 * Stand-in for the device's 16-bit audio output under Robolectric, the host here: Robolectric's
 * AudioTrack shadow takes byte writes but leaves short writes unimplemented (they accept nothing,
 * so a writer waiting for room never finishes). Short samples go out as little-endian PCM bytes.
 */
package com.jaldetix.host;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Implements(AudioTrack.class)
public class ShadowHostAudioTrack extends ShadowAudioTrack {

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format,
                                     boolean isBlocking) {
        ByteBuffer bytes = ByteBuffer.allocate(sizeInShorts * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(audioData, offsetInShorts, sizeInShorts);
        int written = native_write_byte(bytes.array(), 0, bytes.capacity(), format, isBlocking);
        return written < 0 ? written : written / 2;
    }
}
