package owt.conference.statistics;

public interface ISignQualityTracker {
}
