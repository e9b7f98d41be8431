/*
 * Immutable pair of language codes, the configured one and the detected one. Both are plain ints
 * fixed at construction and read back unchanged.
 */
package us.zoom.proguard;

/**
 * Live transcription heard another language than the one set for the speaker: the configured one and
 * the one it seems to be.
 */
public class SpeakingLanguageIncorrectInfo {
    private final int configuredLanguage;
    private final int potentialLanguage;

    public SpeakingLanguageIncorrectInfo(int configuredLanguage, int potentialLanguage) {
        this.configuredLanguage = configuredLanguage;
        this.potentialLanguage = potentialLanguage;
    }

    public int getConfiguredLanguage() {
        return configuredLanguage;
    }

    public int getPotentialLanguage() {
        return potentialLanguage;
    }
}
