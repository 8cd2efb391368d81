package com.alibaba.android.teleconf.mozi.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.dingtalk.telebase.models.ConfRoomObject;
import com.google.gson.Gson;

/**
 * The meeting room a meeting is created in, on the create page: the room its caller names (the room
 * object as JSON), shown by name; the page hears of it as selected.
 */
public class TeleRoomInfoBaseFragment extends DingtalkBaseFragment {

    /** The page that hears which room is selected. */
    public interface RoomSelectCallback {
        void onSelectRoom(ConfRoomObject room);
    }

    private ConfRoomObject selectedRoom;

    public static TeleRoomInfoBaseFragment newInstance(String room, boolean enableRoomConfig) {
        TeleRoomInfoBaseFragment fragment = new TeleRoomInfoBaseFragment();
        Bundle args = new Bundle();
        args.putString("room", room);
        args.putBoolean("enable_room_config", enableRoomConfig);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String room = getArguments() == null ? null : getArguments().getString("room");
        if (!TextUtils.isEmpty(room)) {
            selectedRoom = new Gson().fromJson(room, ConfRoomObject.class);
        }
        TextView name = new TextView(inflater.getContext());
        name.setText(selectedRoom == null ? null : selectedRoom.name);
        mFragmentView = name;
        if (selectedRoom != null && getParentFragment() instanceof RoomSelectCallback) {
            ((RoomSelectCallback) getParentFragment()).onSelectRoom(selectedRoom);
        }
        return name;
    }

    public ConfRoomObject getSelectedRoom() {
        return selectedRoom;
    }
}
