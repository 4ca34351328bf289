/*
 * Measures delays between named checkpoints. addDefinition stores links from a start mark to an
 * end mark under a delay name, grouped by dimension. A named constructor copies its own
 * dimension's links into per-instance states keyed by end mark, so definitions must be added
 * before the analyzer is built. record stamps a mark with wall-clock time; when that mark carries
 * links, each start-to-end difference is stored under the delay name and may be reported. getDelay
 * reads the stored values back.
 */
package com.huawei.hms.audioeditor.sdk.transfer;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DelayAnalyzer {

    private static final String TAG = "DelayAnalyzer";

    // 用于，快速为每一个 DelayAnalyzer 发放一个唯一的 id
    public static final AtomicInteger idCounter = new AtomicInteger(0);

    // 当前对象ID（唯一标识）
    public final int index;

    // 当前对象的名字
    public final String name;

    // 特殊的延迟查询时间。比如，如果平常查询到的延迟是 1.5s，那么，查询到延迟为 3 小时，就不太合理，因此不会被认为是正确的延迟时间。
    public int maxDelayMillis = 1000 * 60 * 30; // 30 min

    // 是否开启记录功能
    public boolean enabled = true;

    // 各观察点的延迟状态，key 为观察点名称
    public Map<String, DelayState> delayStates = new HashMap<>();

    // 用于统计延时信息
    public static CountReporter reporter = new CountReporter();

    // 延迟的定义
    // key 名称
    public static Map<String, DelayDefinition> delayDefinitions = new HashMap<>();

    /**
     * Leaves index at -1 and loads no states, and draws no id from idCounter;
     * DelegatingDelayAnalyzer builds its wrappers through this constructor.
     */
    public DelayAnalyzer() {
        index = -1;
        name = "NotSet";
    }

    /**
     * 声明一个对某个东西是已到达的检查点。这里需要指定一个名称。
     *
     * @param name 名称，用于查找对应的延迟定义
     */
    public DelayAnalyzer(String name) {
        this.name = name;
        // Ids come from one static counter shared by all named analyzers, so they run 0, 1, 2
        // across instances.
        this.index = idCounter.getAndIncrement();

        DelayAnalyzer.DelayDefinition def = delayDefinitions.get(this.name);
        if (def == null) {
            Log.w(TAG, "no delay definition for " + this.name);
        } else {
            // Each end mark starts with timestamp 0 plus its links, so until it is recorded,
            // getDelay on it returns 0.
            for (Map.Entry<String, List<DelayLink>> e : def.linkMap.entrySet()) {
                delayStates.put(e.getKey(), createDelayState(0, e.getValue()));
            }
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * 根据传进来的观察点，获取对应时间的延迟值。这里的观察点为构造方法所传的观察点为依据，或者是使用 {@link #addDefinition(String, String, String, String, boolean)}
     * 声明的观察点。
     *
     * @param mark 观察点名称
     * @return 延迟时间，如果未开启记录、查询不到该观察点，或者延迟时间超出了应该有的限制（{@link #maxDelayMillis}），则返回 -1；
     */
    public long getDelay(String mark) {
        if (!enabled) {
            return -1;
        }

        DelayState delayState = this.delayStates.get(mark);
        if (delayState == null) {
            return -1;
        }
        // Recorded marks hold raw wall-clock times far above the 30-minute limit, so only computed
        // delays, pre-created zero states and small values pass; for example, a stored 500 returns
        // 500.
        if (isWithinLimit(delayState.timestamp)) {
            return delayState.timestamp;
        }
        return -1;
    }

    private boolean isWithinLimit(long val) {
        return val >= 0 && val < maxDelayMillis;
    }

    /**
     * 声明在某个观察点已经就绪。
     *
     * @param mark 观察点名称
     */
    public void record(String mark) {
        if (!enabled) {
            return;
        }
        long cur = System.currentTimeMillis();

        DelayState delayState = delayStates.get(mark);
        // A mark with no state gets a fresh one without links, so recording a mark that was never
        // defined as an end point only stamps the time and triggers no delay.
        if (delayState == null) {
            delayState = createDelayState(cur, null);
            delayStates.put(mark, delayState);
            return;
        }
        delayState.update(cur);
    }

    /**
     * 定义延迟。每当结束点到达时，就记录时间，并获得起始点的时间，做差作为延迟。
     *
     * @param dimension
     *     群。比如，某个 RTC 房间。
     * @param name
     *     延迟的名字。比如，此处 start 为 “创建房间引擎” 、end 为 “进入房间”，那么此处可以是 “创建房间耗时”。
     * @param start
     *     起始点名字。比如，“进入房间” “创建房间” “创建房间引擎” 等等。
     * @param end
     *     结束点名字。比如，“进入房间”。
     * @param sendCount
     *     是否自动上传统计信息。方式为 "count::" + name
     */
    public static void addDefinition(String dimension, String name, String start, String end, boolean sendCount) {
        // The dimension must equal the name later passed to the constructor, because the
        // constructor looks definitions up by that name.
        DelayDefinition def = delayDefinitions.get(dimension);
        if (def == null) {
            def = new DelayDefinition();
            delayDefinitions.put(dimension, def);
        }

        // Links are grouped by end mark, so several starts may feed one end; repeated calls add
        // duplicate links.
        List<DelayLink> lst = def.linkMap.get(end);
        if (lst == null) {
            lst = new ArrayList<>();
            def.linkMap.put(end, lst);
        }

        DelayLink link = DelayLink.create(start, name, sendCount);
        lst.add(link);
    }

    private DelayState createDelayState(long timestamp, List<DelayAnalyzer.DelayLink> linkList) {
        DelayState delayState = new DelayState();
        delayState.timestamp = timestamp;
        delayState.links = linkList;
        return delayState;
    }

    /**
     * 延迟状态。
     */
    public class DelayState {

        public long timestamp;
        public List<DelayLink> links;

        public void update(long cur) {
            timestamp = cur;
            if (links == null) {
                return;
            }
            for (DelayLink link : links) {
                DelayState state = delayStates.get(link.sourceName);
                // 如果之前没有查到起始点的记录，则以当前时间戳作为延迟记录
                long delay = state == null ? cur : cur - state.timestamp;

                // Stored without links, so the delay name never chains into further delays; a
                // newer value replaces the old one.
                delayStates.put(link.targetName, createDelayState(delay, null));
                // Reports with this analyzer's name as dimension, only when the link asks for it
                // and the delay lies in [0, maxDelayMillis).
                if (link.propagate && isWithinLimit(delay)) {
                    reporter.count(name, link.targetName, delay);
                }
            }
        }

    }

    public static CountReporter getReporter() {
        return reporter;
    }

    /**
     * 延迟定义
     */
    public static class DelayDefinition {

        public Map<String, List<DelayLink>> linkMap = new HashMap<>();

    }

    public static class DelayLink {

        public String sourceName;
        public String targetName;
        public boolean propagate;

        public DelayLink() {
        }

        public static DelayLink create(String source, String target, boolean report) {
            DelayLink delayLink = new DelayLink();
            delayLink.sourceName = source;
            delayLink.targetName = target;
            delayLink.propagate = report;
            return delayLink;
        }

    }

}
