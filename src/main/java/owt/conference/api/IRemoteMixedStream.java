/*
 * Describes a mixed remote stream, whose observers hear of active audio input changes and layout
 * changes. Each layout region arrives as JSON and is parsed into an immutable RemoteRegion.
 */
package owt.conference.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import owt.base.RemoteStream;

import unnamed.JsonUtils2;

public interface IRemoteMixedStream extends IRemoteStream {

    /**
     * Layout updates deliver the whole list of regions, not a delta.
     */
    interface RemoteMixedStreamObserver extends RemoteStream.StreamObserver {
        void onActiveAudioInputChange(List<String> activeAudioStreamIds);
        void onLayoutChange(List<IRemoteMixedStream.RemoteRegion> regions);
    }

    /**
     * {
     *      "stream": <streamId>,
     *      "region":{
     *          "id": "<regionId>",
     *          "shape":"rectangle",
     *          "area":{"left":0.5,"top":0.5,"width":0.5,"height":0.5}
     *      }
     * }
     */
    public final class RemoteRegion{
        public final HashMap<String,String> regionArea;
        public final String streamId;
        public final String regionId;
        public final String regionShape;

        /**
         * A missing "stream" key gives an empty streamId, while a missing "region" object leaves
         * regionId and regionShape null and regionArea empty.
         */
        public RemoteRegion(JSONObject data){
            regionArea = new HashMap<>();
            streamId = JsonUtils2.getString(data,"stream","");
            JSONObject regionInfo = JsonUtils2.getJsonObject(data,"region",false);
            if(regionInfo != null){
                regionId = JsonUtils2.getString(regionInfo,"id",null);
                regionShape = JsonUtils2.getString(regionInfo,"shape",null);
                JSONObject _regionArea = JsonUtils2.getJsonObject(regionInfo,"area",false);
                if(_regionArea != null){
                    // Every key under "area" is copied, not just the four in the example, each
                    // stored with the string JsonUtils2.getString returns for it.
                    Iterator<String> iterator = _regionArea.keys();
                    while (iterator.hasNext()){
                        String key = iterator.next();
                        regionArea.put(key,JsonUtils2.getString(_regionArea,key,null));
                    }
                }
            }else{
                // The final fields must be assigned on every path, so this branch sets them to
                // null.
                regionId = null;
                regionShape = null;
            }
        }
    }

    String getView();

    List<IRemoteMixedStream.RemoteRegion> regions();
}
