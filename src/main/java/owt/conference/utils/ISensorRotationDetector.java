package owt.conference.utils;

public interface ISensorRotationDetector {
    void start();

    void stop();
}
