package com.alibaba.android.rimet.realm.model;

import java.util.List;

/**
 * The realms of the signed-in person, with the id of the main one (0 or none: no main realm named).
 */
public class EntRealmModelsResult {
    public List<EntRealmModel> entRealmModels;
    public Long mainRealmId;
}
