/*
 * An OwtSessionConfig for the remote side that answers lookups from its own cache and otherwise
 * asks OwtClientHost. Every host answer is stored, and with no host the key's default is returned.
 */
package owt.conference.ipc.remote;

import owt.base.OwtSessionConfig;
import owt.conference.ipc.interfaces.OwtClientHost;

public class OwtSessionConfigIPCWrap extends OwtSessionConfig {
    private OwtClientHost mOwtClientHost;

    public OwtSessionConfigIPCWrap(OwtClientHost owtClientHost, OwtSessionConfig owtSessionConfig) {
        mOwtClientHost = owtClientHost;
    }

    @Override
    public boolean getProperty(GrayKey grayKey) {
        Object value = mCachedField.get(grayKey.key);
        if (value instanceof Boolean) {
            return (boolean) value;
        }
        if (mOwtClientHost != null) {
            boolean propertyFromHost = mOwtClientHost.getOwtSessionConfigProperty(grayKey);
            // Unlike OwtClientConfigIPCWrap, this caches regardless of grayKey.useCache.
            mCachedField.put(grayKey.key, propertyFromHost);
            return propertyFromHost;
        }
        return grayKey.defaultValue;
    }

    @Override
    public String getPropertyString(GrayKey grayKey) {
        Object value = mCachedField.get(grayKey.key);
        if (value instanceof String) {
            return (String) value;
        }
        if (mOwtClientHost != null) {
            String propertyFromHost = mOwtClientHost.getOwtSessionConfigPropertyString(grayKey);
            // A null string is stored, but it fails the instanceof check, so it is fetched again
            // next time.
            mCachedField.put(grayKey.key, propertyFromHost);
            return propertyFromHost;
        }
        return grayKey.defaultValueString;
    }

}
