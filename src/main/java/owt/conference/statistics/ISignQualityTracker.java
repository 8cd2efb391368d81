package owt.conference.statistics;

/** Tracks the quality of the signalling. */
public interface ISignQualityTracker {

}
