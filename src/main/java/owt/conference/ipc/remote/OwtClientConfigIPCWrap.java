/*
 * An OwtClientConfig for the remote side that copies a given config's fields and cached values.
 * Property lookups are answered from that cache first. Keys the cache lacks are asked of
 * OwtClientHost across IPC, and the key's default is used when there is no host.
 */
package owt.conference.ipc.remote;

import java.util.Iterator;
import java.util.Map;

import owt.base.OwtClientConfig;
import owt.conference.ipc.interfaces.OwtClientHost;

public class OwtClientConfigIPCWrap extends OwtClientConfig {
    private OwtClientHost mOwtClientHost;

    public OwtClientConfigIPCWrap(OwtClientHost owtClientHost, OwtClientConfig owtClientConfig) {
        mOwtClientHost = owtClientHost;
        this.preferFallbackHardwareDecoder = owtClientConfig.preferFallbackHardwareDecoder;
        this.noiseCancellationModelFilePath = owtClientConfig.noiseCancellationModelFilePath;
        this.openslesBlacklist = owtClientConfig.openslesBlacklist;
        this.audioDeviceDefaultConfig = owtClientConfig.audioDeviceDefaultConfig;
        Map<String, Object> field = owtClientConfig.getCachedField();
        // Without a cached map, only the four copied fields are taken over.
        if (owtClientConfig == null || field == null) {
            return;
        }
        Iterator iterator = field.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ((Map) mCachedField).put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public boolean getProperty(GrayKey grayKey) {
        // A value of the wrong type is treated as missing, for example a String cached under a key
        // that is read as a boolean.
        Object value = mCachedField.get(grayKey.key);
        if (value instanceof Boolean) {
            return (boolean) value;
        }
        if (mOwtClientHost != null) {
            boolean propertyFromHost = mOwtClientHost.getOwtClientConfigProperty(grayKey);
            // Only keys with useCache set are stored. Other keys go to the host on every call.
            if (grayKey.useCache) {
                mCachedField.put(grayKey.key, propertyFromHost);
            }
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
            String propertyFromHost = mOwtClientHost.getOwtClientConfigPropertyString(grayKey);
            // A null from the host is stored, but it fails the instanceof check, so the next read
            // asks the host again.
            if (grayKey.useCache) {
                mCachedField.put(grayKey.key, propertyFromHost);
            }
            return propertyFromHost;
        }
        return grayKey.defaultValueString;
    }

}
