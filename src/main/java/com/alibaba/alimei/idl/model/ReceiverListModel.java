package com.alibaba.alimei.idl.model;

import java.util.List;

/** The mail receivers the server found for a request. */
public class ReceiverListModel {
    public List<ReceiverModel> receivers;
}
