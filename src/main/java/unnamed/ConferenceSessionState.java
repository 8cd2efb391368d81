/*
 * Holds a session's config and its local streams; the list is copy-on-write so iteration tolerates
 * concurrent changes.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.LocalStream;
import owt.base.OwtSessionConfig;

final class ConferenceSessionState {
	OwtSessionConfig config;

	List<LocalStream> localStreams;

	ConferenceSessionState(OwtSessionConfig config) {
		this.config = config;
		localStreams = new CopyOnWriteArrayList<>();
	}
}
