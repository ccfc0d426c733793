import com.nokia.mid.sound.Sound;

/**
 * Spielt die Toene des MiningCanvas ueber den Tongenerator des Telefons.
 */
class MiningSound {

    /** Lautstaerke als Nokia-Gain, 0 bis 255 */
    private int volume = 255;

    void setVolume(int volume) {
        this.volume = volume;
    }

    // Frequenz 0 ist eine Pause: dann wird nichts gespielt.
    void play(int frequency, int milliseconds) {
        if (frequency > 0) {
            Sound sound = new Sound(frequency, milliseconds);
            sound.setGain(volume);
            sound.play(1);
        }
    }
}
