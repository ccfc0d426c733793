package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's Sound, the phone's tone generator, which no registry serves.
 * These machines have no speaker: each tone asked for is written to standard output as one line,
 * frequency in Hz, duration in ms and gain.
 */
public class Sound {

    private final int freq;
    private final long duration;
    private int gain = 255;

    public Sound(int freq, long duration) {
        this.freq = freq;
        this.duration = duration;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public void play(int loop) {
        System.out.println("Sound " + freq + " Hz " + duration + " ms gain " + gain);
    }
}
