/*
 * Collects what happens during one search session: result calls, displayed sections, clicks and
 * pages. From these it builds a report of abnormal experience types. Section and click records are
 * checked against the thresholds in config as they arrive, which adds types 2, 3 and 4.
 * reportExperience then derives types 1, 5 and 6 from the stored records, builds one JSON object
 * from all of them, raises an alarm when alarms are enabled and some type was found, and finally
 * logs and commits the report without the keyword. The public lists, config and handler must be
 * set before records arrive.
 */
package com.alibaba.android.search.utils.report;

import android.os.Handler;

import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.ActivityUtils2;
import unnamed.CollectionUtils3;
import unnamed.SearchKeywordUtils;
import unnamed.Logger5;
import unnamed.SearchStatsUtils;
import unnamed.SearchClickRecord;
import unnamed.SearchSectionRecord;
import unnamed.SearchPageRecord;
import unnamed.SearchCallRecord;
import unnamed.SearchCodeUtils;
import unnamed.SearchExperienceConfig;
import unnamed.AlarmReporter2;
import unnamed.AlarmEvent;

public final class SearchExperienceReport {

    /**
     * Tab code the session is on; a section record from any other tab marks the session
     * mismatched.
     */
    public int currentTab;
    public boolean enabled;
    public boolean canVisit;
    /**
     * Once true, section updates no longer change totalCost or add type 4; only other code sets
     * it.
     */
    public volatile boolean finished;
    public String sessionTag;
    public SearchExperienceConfig config;
    /**
     * reportExperience removes every pending callback and message on it.
     */
    public Handler handler;
    public List<SearchCallRecord> callRecords;
    public List<SearchClickRecord> clickRecords;
    public List<SearchPageRecord> pageRecords;
    /**
     * Milliseconds from the session start to the latest section update on currentTab, reported as
     * "cost".
     */
    private long totalCost;
    /**
     * Types added through addAbnormalType are filtered by config.eventTypes, while
     * reportExperience adds types 1, 5 and 6 directly.
     */
    private Set<Integer> abnormalTypes = new HashSet<Integer>();
    private String uuid;
    private String keyword;
    private List<SearchSectionRecord> sectionRecords = new ArrayList<SearchSectionRecord>();
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Session start: every section cost and the reported "tm" are measured from here.
     */
    private final long startTime = System.currentTimeMillis();
    /**
     * Never reset. After one section from another tab, the rest of the session keeps no more
     * sections and skips the checks for types 5 and 6.
     */
    private volatile boolean mismatched;

    /**
     * The limit comes from SearchParams.
     */
    public void addSectionRecordDefault(SearchSectionRecord sectionRecord) {
        addSectionRecord(sectionRecord, SearchParams.getSectionCountLimit());
    }

    public void addSectionRecord(SearchSectionRecord sectionRecord, int limit) {
        if (sectionRecord == null) {
            return;
        }
        if (sectionRecord.tab != currentTab) {
            mismatched = true;
        }
        sectionRecord.cost = System.currentTimeMillis() - startTime;
        boolean exists = false;
        synchronized (sectionRecords) {
            for (SearchSectionRecord r : sectionRecords) {
                if (r == null) {
                    continue;
                }
                if (r.tab == sectionRecord.tab && r.section == sectionRecord.section) {
                    // An existing record for the same tab and section is updated only when its
                    // count is below both the limit and the new count, and the count is capped at
                    // the limit. For example, with limit 3, a stored count of 1 and a new count of
                    // 5 give a count of 3 and a fresh cost, while a stored count of 3 stays
                    // unchanged.
                    if (!(r.count >= limit || r.count >= sectionRecord.count) && !mismatched) {
                        r.cost = System.currentTimeMillis() - startTime;
                        r.count = Math.min(sectionRecord.count, limit);
                        checkCostThreshold(r);
                    }
                    exists = true;
                    break;
                }
            }
        }
        // A section is added only if no record exists for its tab and section and the session is
        // not mismatched; its cost is taken again just before adding.
        if (!exists && !mismatched) {
            sectionRecord.cost = System.currentTimeMillis() - startTime;
            sectionRecords.add(sectionRecord);
            checkCostThreshold(sectionRecord);
        }
    }

    private void checkCostThreshold(SearchSectionRecord sectionRecord) {
        if (sectionRecord == null) {
            return;
        }
        // totalCost follows the latest section update on the current tab. For example, with
        // costThreshold 2000, a section updated 2300 ms after the start sets totalCost to 2300 and
        // adds type 4.
        if (!finished
                && sectionRecord.tab == currentTab) {
            totalCost = sectionRecord.cost;
            if (totalCost >= config.costThreshold) {
                addAbnormalType(4);
            }
        }
    }

    public void addClickRecord(SearchClickRecord clickRecord) {
        // The record must not be null, since its position is read below. Type 3 is added once the
        // click count reaches clickCountThreshold, and type 2 when the position is at or past
        // clickPositionThreshold.
        clickRecords.add(clickRecord);
        if (CollectionUtils3.sizeOf(clickRecords) >= config.clickCountThreshold) {
            addAbnormalType(3);
        }
        if (clickRecord.position >= config.clickPositionThreshold) {
            addAbnormalType(2);
        }
    }

    public void addAbnormalType(int type) {
        // Only types listed in config.eventTypes are kept, and the set holds each type once.
        if (!abnormalTypes.contains(type)
                && config.eventTypes.contains(type)) {
            abnormalTypes.add(type);
        }
    }

    public void reportExperience() {
        // Type 1: pages were recorded but nothing was clicked.
        if (CollectionUtils3.sizeOf(pageRecords) > 0
                && CollectionUtils3.sizeOf(clickRecords) == 0) {
            abnormalTypes.add(1);
        }
        handler.removeCallbacksAndMessages(null);
        // only searches that stayed on the ALL tab are checked for missing sections and slow contacts
        if (currentTab == SearchCodeUtils.tabCode(SearchLogConsts.SearchTabCode.ALL) && !mismatched) {
            // Gathers the section types of ALL-tab calls that returned results and were not
            // skipped, leaving out any equal to the FUNCTION type code.
            List<Integer> callTypes = new ArrayList<Integer>();
            long recommendPlus = 0;
            long contact = 0;
            long contactPlus = 0;
            for (SearchCallRecord callRecord : callRecords) {
                if (callRecord == null) {
                    continue;
                }
                if (callRecord.skipped) {
                    continue;
                }
                if (callRecord.count <= 0) {
                    continue;
                }
                if (callRecord.tab != SearchCodeUtils.tabCode(SearchLogConsts.SearchTabCode.ALL)) {
                    continue;
                }
                int callType = SearchCodeUtils.sectionTypeOf(callRecord.type);
                // recommendPlus becomes the end time (start time plus cost) of the last
                // RECOMMEND_PLUS call seen; contact becomes the earliest end time among the
                // CONTACT calls.
                if (callRecord.type == SearchCodeUtils.typeCode(SearchLogConsts.SearchTypeCode.RECOMMEND_PLUS)) {
                    recommendPlus = callRecord.time - 0 + callRecord.cost;
                }
                if (callRecord.type == SearchCodeUtils.typeCode(SearchLogConsts.SearchTypeCode.CONTACT)) {
                    contactPlus = callRecord.time - 0 + callRecord.cost;
                    if (contact > 0) {
                        contact = Math.min(contact, contactPlus);
                    } else {
                        contact = contactPlus;
                    }
                }
                if (callType != SearchCodeUtils.typeCode(SearchLogConsts.SearchTypeCode.FUNCTION)) {
                    callTypes.add(callType);
                }
            }
            List<Integer> sectionTypes = new ArrayList<Integer>();
            for (SearchSectionRecord sectionRecord : sectionRecords) {
                if (sectionRecord == null) {
                    continue;
                }
                if (sectionRecord.count <= 0) {
                    continue;
                }
                if (sectionRecord.tab != SearchCodeUtils.tabCode(SearchLogConsts.SearchTabCode.ALL)) {
                    continue;
                }
                sectionTypes.add(sectionRecord.section);
            }
            // Removes each call type that matches a displayed section type. Whatever remains
            // returned results but showed no section, which gives type 5; for example, call types
            // [A, B] and sections [A] leave [B].
            for (Iterator<Integer> iterator = callTypes.iterator(); iterator.hasNext(); ) {
                Integer callType = iterator.next();
                if (callType == null) {
                    continue;
                }
                for (Integer sectionType : sectionTypes) {
                    if (sectionType == null) {
                        continue;
                    }
                    if (sectionType.equals(callType)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            if (callTypes.size() > 0) {
                abnormalTypes.add(5);
            }
            // Type 6 needs a CONTACT call whose end came before the RECOMMEND_PLUS end. For
            // example, 1000 + 50 = 1050 for contact and 1000 + 200 = 1200 for recommend-plus give
            // 1050 < 1200.
            if (contact > 0 && contact < recommendPlus) {
                abnormalTypes.add(6);
            }
        }

        // Holds the uuid, the encoded keyword, canVisit, the formatted start time and totalCost,
        // then arrays of the abnormal types, calls, sections, clicks and pages.
        JSONObject data = new JSONObject();
        data.put("uuid", uuid);
        data.put("kw", SearchKeywordUtils.encode(keyword));
        data.put("can_visit", canVisit);
        data.put("tm", timeFormat.format(new Date(startTime)));
        data.put("cost", totalCost);
        data.put("evnt", buildAbnormalArray());
        data.put("rs", buildCallArray());
        data.put("disp", buildSectionArray());
        data.put("click", buildClickArray());
        data.put("page", buildPageArray());

        String content = data.toJSONString();
        // In debug mode, the abnormal array is shown whenever alarms are enabled, even when it is
        // empty. The alarm itself needs at least one abnormal type and carries the full JSON,
        // keyword included.
        if (config.alarmEnabled) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                ActivityUtils2.showDebugMessage("1", "SVIP报警:" + data.getString("evnt"));
            }
            if (CollectionUtils3.sizeOf(abnormalTypes) > 0) {
                AlarmEvent alarm = new AlarmEvent();
                alarm.module = "search";
                alarm.code = 60001;
                alarm.message = "搜索不良体验";
                alarm.extras = Collections.singletonMap("detail", content);
                AlarmReporter2.getInstance().report(alarm);
            }
        }

        // The keyword is removed here, so only the alarm payload carries it.
        data.remove("kw");
        content = data.toJSONString();
        Logger5.log("search", content);
        synchronized (abnormalTypes) {
            // Commits one event per abnormal type, and each event carries the whole report.
            for (int type : abnormalTypes) {
                SearchStatsUtils.commitEvent("search_svip_abnormal_detect",
                        "evnt", type,
                        "detail", content);
            }
        }
    }

    /**
     * Each builder locks its collection while copying it and skips null entries; dates use the
     * same pattern as the start time.
     */
    private JSONArray buildAbnormalArray() {
        JSONArray array = new JSONArray();
        synchronized (abnormalTypes) {
            for (Integer abnormality : abnormalTypes) {
                if (abnormality == null) {
                    continue;
                }
                array.add(abnormality);
            }
        }
        return array;
    }

    private JSONArray buildCallArray() {
        JSONArray array = new JSONArray();
        synchronized (callRecords) {
            for (SearchCallRecord callRecord : callRecords) {
                if (callRecord == null) {
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put("tm", timeFormat.format(new Date(callRecord.time)));
                object.put("typ", callRecord.type);
                object.put("cost", callRecord.cost);
                object.put("cnt", callRecord.count);
                object.put("error", callRecord.error);
                array.add(object);
            }
        }
        return array;
    }

    private JSONArray buildSectionArray() {
        JSONArray array = new JSONArray();
        synchronized (sectionRecords) {
            for (SearchSectionRecord sectionRecord : sectionRecords) {
                if (sectionRecord == null) {
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put("tab", sectionRecord.tab);
                object.put("sect", sectionRecord.section);
                object.put("cnt", sectionRecord.count);
                object.put("cost", sectionRecord.cost);
                array.add(object);
            }
        }
        return array;
    }

    private JSONArray buildClickArray() {
        JSONArray array = new JSONArray();
        synchronized (clickRecords) {
            for (SearchClickRecord clickRecord : clickRecords) {
                if (clickRecord == null) {
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put("tab", clickRecord.tab);
                object.put("sect", clickRecord.section);
                object.put("pos", clickRecord.position);
                object.put("typ", clickRecord.type);
                object.put("tm", timeFormat.format(new Date(clickRecord.time)));
                object.put("v", clickRecord.value);
                array.add(object);
            }
        }
        return array;
    }

    private JSONArray buildPageArray() {
        JSONArray array = new JSONArray();
        synchronized (pageRecords) {
            for (SearchPageRecord pageRecord : pageRecords) {
                if (pageRecord == null) {
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put("sect", pageRecord.section);
                object.put("page", pageRecord.page);
                array.add(object);
            }
        }
        return array;
    }

    public interface onExperienceEventListener {
        void onEventTrigger(SearchExperienceReport report, int event);
    }

}
