/*
 * Places danmaku items vertically on a display by checking each new item against the items already
 * placed and choosing a free top position. The primary and secondary strategies follow the
 * configure flag; the paired strategy restarts only when the bottom edge is passed, and the
 * fallback strategy stacks upward from the bottom. Each process call scans a queue with a visitor
 * and turns the scan into a top value. An optional SkipCheck may then veto the item; otherwise the
 * queue is cleared when the layout must restart, the item is laid out, and it is queued in place
 * of any node it displaces. clear sets the ended flag, which makes a running scan stop at its next
 * node.
 */
package app.cache;

import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

import master.flame.danmaku.danmaku.model.AbsDisplayer;
import master.flame.danmaku.danmaku.model.android.Danmakus;

import master.flame.danmaku.danmaku.util.DanmakuUtils;

/**
 * Holds the placement strategies used to lay out items.
 */
public final class DualCache {
    public BaseCache primarySet = null;
    public BaseCache secondarySet = null;
    public OverflowCache pairedSet = null;
    public TrackingCache fallbackSet = null;

    public DualCache() {
        configure(false);
    }

    /**
     * Builds new primary and secondary strategies on every call, TrackingCache when tracking is
     * true and BaseCache otherwise, so items they had queued are dropped; the paired and fallback
     * strategies are created only the first time and keep their queues across later calls.
     */
    public final void configure(boolean tracking) {
        BaseCache primary;
        BaseCache secondary;
        if (tracking) {
            primary = new TrackingCache();
        } else {
            primary = new BaseCache();
        }
        this.primarySet = primary;
        if (tracking) {
            secondary = new TrackingCache();
        } else {
            secondary = new BaseCache();
        }
        this.secondarySet = secondary;
        if (this.pairedSet == null) {
            this.pairedSet = new OverflowCache();
        }
        if (this.fallbackSet == null) {
            this.fallbackSet = new TrackingCache();
        }
    }

    /**
     * The null checks guard each field; each strategy's clear empties its own queue and sets its
     * ended flag.
     */
    public final void clear() {
        Store primary = this.primarySet;
        if (primary != null) {
            primary.clear();
        }
        Store secondary = this.secondarySet;
        if (secondary != null) {
            secondary.clear();
        }
        BaseCache paired = this.pairedSet;
        if (paired != null) {
            paired.clear();
        }
        TrackingCache fallback = this.fallbackSet;
        if (fallback != null) {
            fallback.clear();
        }
    }

    /**
     * Common contract of the strategies: process places one item and updates the strategy's queue,
     * and clear empties that queue.
     */
    public interface Store {
        void process(BaseDanmaku item, IDisplayer display, ItemRenderer.SkipCheck skipCheck);

        void clear();
    }

    /**
     * Top-down strategy: nodeQueue holds the items already placed, and ended is set by clear and
     * reset before each scan, so a scan interrupted by a clear stops early.
     */
    public static class BaseCache implements Store {
        public final Danmakus nodeQueue = new Danmakus(1, false);
        public boolean ended = false;
        public final Collector nodeVisitor = new Collector();

        /**
         * Visitor run over nodeQueue for one goal item; segment and goal must be set before the
         * scan, and afterwards the fields hold what toOutcome copies out. Returning 1 ends the
         * scan and 0 moves on to the next node.
         */
        public final class Collector extends IDanmakus.Consumer<BaseDanmaku, Outcome> {
            public AbsDisplayer segment;
            public int count = 0;
            public BaseDanmaku first = null;
            public BaseDanmaku firstNode = null;
            public BaseDanmaku target = null;
            public BaseDanmaku blocker = null;
            public BaseDanmaku goal = null;
            public boolean overflowed = false;
            public boolean found = false;
            public boolean blockedFlag = false;

            @Override
            public final void reset() {
                this.count = 0;
                this.blocker = null;
                this.target = null;
                this.firstNode = null;
                this.first = null;
                this.blockedFlag = false;
                this.found = false;
                this.overflowed = false;
            }

            @Override
            public final int visit(BaseDanmaku node) {
                if (BaseCache.this.ended) {
                    return 1;
                }
                // count ends as the number of nodes visited, including the one that stopped the
                // scan.
                this.count++;
                // The goal is already queued, so it keeps its own row: the scan reports it as
                // first and stops.
                if (node == this.goal) {
                    this.first = node;
                    this.target = null;
                    this.found = true;
                    this.blockedFlag = false;
                    return 1;
                }
                // firstNode is the first node scanned; shouldSplit later checks its top.
                if (this.firstNode == null) {
                    this.firstNode = node;
                }
                // No row from this node down can hold the goal; for example, a node at top 90 and
                // a goal 20 high on a 100-high display give 110 > 100, so the scan stops as
                // overflowed.
                if (node.getTop() + this.goal.paintHeight > this.segment.height) {
                    this.overflowed = true;
                    return 1;
                }
                // blocker ends as the scanned node with the smallest right edge, with ties going
                // to the later node; it becomes the fallback row on overflow.
                BaseDanmaku currentBlocker = this.blocker;
                if (currentBlocker == null || currentBlocker.getRight() >= node.getRight()) {
                    this.blocker = node;
                }
                // A node the goal would not reach within the goal's duration, counted from the
                // current time, is a free row: it becomes first and the scan stops. A colliding
                // node becomes target and the scan moves on.
                boolean hit = DanmakuUtils.willHitInDuration(this.segment, node, this.goal, this.goal.duration.value, this.goal.timer.currMillisecond);
                this.blockedFlag = hit;
                if (!hit) {
                    this.first = node;
                    return 1;
                }
                this.target = node;
                return 0;
            }

            /**
             * Copies the scan state into a fresh Outcome so the collector can be reused for the
             * next item.
             */
            public final Outcome toOutcome() {
                Outcome outcome = new Outcome();
                outcome.count = this.count;
                outcome.second = this.firstNode;
                outcome.first = this.first;
                outcome.third = this.target;
                outcome.fourth = this.blocker;
                outcome.overflowed = this.overflowed;
                outcome.found = this.found;
                outcome.blocked = this.blockedFlag;
                return outcome;
            }
        }

        /**
         * Items already shown skip the scan: they pass zero lines and no collision to the skip
         * check, and the queue is left unchanged.
         */
        @Override
        public void process(BaseDanmaku item, IDisplayer display, ItemRenderer.SkipCheck skipCheck) {
            if (item.isOutside()) {
                return;
            }
            AbsDisplayer canvas = (AbsDisplayer) display;
            canvas.getMarginTop();
            // top is the top edge, 0; candidateTop is compared with it later to detect placement
            // at the top.
            float top = 0;
            boolean shown = item.isShown();
            Danmakus queue = this.nodeQueue;
            boolean willHit = !shown && !queue.isEmpty();
            int margin = canvas.style.margin;
            BaseDanmaku removed = null;
            boolean split;
            int lines;
            // New items are checked against every queued node in order by the shared collector,
            // and the code acts on the copied Outcome.
            if (!shown) {
                this.ended = false;
                Collector collector = this.nodeVisitor;
                collector.segment = canvas;
                collector.goal = item;
                queue.forEach(collector);
                Outcome outcome = collector.toOutcome();
                lines = outcome.count;
                BaseDanmaku first = outcome.first;
                BaseDanmaku second = outcome.second;
                BaseDanmaku third = outcome.third;
                BaseDanmaku fourth = outcome.fourth;
                boolean overflowed = outcome.overflowed;
                shown = outcome.found;
                willHit = outcome.blocked;
                float candidateTop;
                boolean needsCheck;
                // Worked example with a 2px margin: if node A (top 0, bottom 20) collides and node
                // B (top 22) is free, third is A and first is B, so the item goes to 20 + 2 = 22
                // and replaces B in the queue.
                if (first != null) {
                    if (third != null) {
                        candidateTop = third.getBottom() + margin;
                    } else {
                        candidateTop = first.getTop();
                    }
                    // first is the item itself when the scan found it already queued, and in that
                    // case no node is displaced.
                    if (first == item) {
                        needsCheck = true;
                    } else {
                        removed = first;
                        needsCheck = true;
                        shown = false;
                    }
                } else if (overflowed && fourth != null) {
                    candidateTop = fourth.getTop();
                    needsCheck = false;
                    shown = false;
                } else if (third != null) {
                    candidateTop = third.getBottom() + margin;
                    willHit = false;
                    needsCheck = true;
                } else if (second == null) {
                    canvas.getMarginTop();
                    candidateTop = top;
                    needsCheck = true;
                } else {
                    candidateTop = second.getTop();
                    removed = second;
                    needsCheck = true;
                    shown = false;
                }
                // shouldSplit receives the first scanned node, not the chosen row.
                if (needsCheck) {
                    split = shouldSplit(item, canvas, candidateTop, second);
                } else {
                    split = false;
                }
                // A split restarts at the top edge with one line and a collision flagged; the
                // queue itself is cleared only after the skip check.
                if (split) {
                    canvas.getMarginTop();
                    candidateTop = top;
                    willHit = true;
                    lines = 1;
                } else if (removed != null) {
                    lines--;
                }
                canvas.getMarginTop();
                // An item placed at the top edge is always marked to be queued, even when the scan
                // found it already queued.
                if (candidateTop == top) {
                    top = candidateTop;
                    shown = false;
                } else {
                    top = candidateTop;
                }
            } else {
                lines = 0;
                split = false;
            }
            // A SkipCheck can drop the item before any state changes; in that case no clear, no
            // layout and no queue update happen.
            if (skipCheck != null && skipCheck.shouldSkip(item, lines, willHit)) {
                return;
            }
            // Clearing happens after the skip check and before layout, so after a split the item
            // is queued into an emptied queue.
            if (split) {
                clear();
            }
            item.prepareLayout();
            item.layout(canvas, top);
            // Swaps the displaced node, if any, for the new item.
            if (!shown) {
                queue.remove(removed);
                queue.add(item);
            }
        }

        /**
         * Sets ended so a scan still in progress stops at its next node, then drops every queued
         * item.
         */
        @Override
        public void clear() {
            this.ended = true;
            this.nodeQueue.clear();
        }

        // Decides whether the queued items must be cleared before placing the item.
        public boolean shouldSplit(BaseDanmaku item, IDisplayer display, float top, BaseDanmaku first) {
            AbsDisplayer canvas = (AbsDisplayer) display;
            canvas.getMarginTop();
            // Restarts when the top is negative, when the first queued node does not start at the
            // top edge, or when the item would pass the bottom; for example, top 90 with height 20
            // on a 100-high display gives 110 > 100.
            return top < 0.0f || (first != null && first.getTop() > 0.0f) || top + item.paintHeight > canvas.height;
        }
    }

    /**
     * Snapshot of one Collector scan: first is the free row or the item itself, second the first
     * scanned node, third the last colliding node, and fourth the node with the smallest right
     * edge.
     */
    public static final class Outcome {
        public int count = 0;
        public BaseDanmaku first = null;
        public BaseDanmaku second = null;
        public BaseDanmaku third = null;
        public BaseDanmaku fourth = null;
        public boolean overflowed = false;
        public boolean found = false;
        public boolean blocked = false;
    }

    /**
     * Same top-down placement as BaseCache, but it restarts only when the item would extend past
     * the display's bottom edge.
     */
    public static class OverflowCache extends BaseCache {

        @Override
        public boolean shouldSplit(BaseDanmaku item, IDisplayer display, float top, BaseDanmaku first) {
            return top + item.paintHeight > ((AbsDisplayer) display).height;
        }
    }

    /**
     * Bottom-up strategy: a new item starts on the bottom row and moves up past each node it would
     * collide with. It keeps its own trackedItems queue and scans it with pathVisitor.
     */
    public static final class TrackingCache extends OverflowCache {
        public final PathVisitor pathVisitor = new PathVisitor();
        public final Danmakus trackedItems = new Danmakus(2, false);

        /**
         * offset carries the candidate top from node to node; process sets offset, segment and
         * target before each scan and reads count, firstNode, blocked, targetReached and offset
         * afterwards.
         */
        public final class PathVisitor extends IDanmakus.Consumer<BaseDanmaku, Outcome> {
            public AbsDisplayer segment;
            public float offset;
            public int count = 0;
            public BaseDanmaku blocked = null;
            public BaseDanmaku firstNode = null;
            public BaseDanmaku target = null;
            public boolean targetReached = false;

            @Override
            public final int visit(BaseDanmaku node) {
                if (TrackingCache.this.ended) {
                    return 1;
                }
                this.count++;
                // Reaching the item itself ends the scan with nothing displaced.
                if (node == this.target) {
                    this.blocked = null;
                    this.targetReached = false;
                } else {
                    // The scan stops at once unless the first node sits on the bottom edge;
                    // shouldSplit then sees that node and restarts.
                    if (this.firstNode == null) {
                        this.firstNode = node;
                        if (node.getBottom() != this.segment.height) {
                            return 1;
                        }
                    }
                    this.segment.getMarginTop();
                    // A negative offset means the item has been pushed above the top edge, so the
                    // scan stops without displacing anything.
                    if (this.offset < 0.0f) {
                        this.blocked = null;
                    } else {
                        boolean hit = DanmakuUtils.willHitInDuration(this.segment, node, this.target, this.target.duration.value, this.target.timer.currMillisecond);
                        this.targetReached = hit;
                        if (hit) {
                            // On a collision the item moves directly above this node with a margin
                            // gap: a node at top 80, margin 2 and an item 20 high give 80 - 2 - 20
                            // = 58, and the scan continues.
                            this.offset = (node.getTop() - this.segment.style.margin) - this.target.paintHeight;
                            return 0;
                        }
                        // A free node stops the scan and is remembered as the node to displace.
                        this.blocked = node;
                    }
                }
                return 1;
            }

            @Override
            public final void reset() {
                this.count = 0;
                this.firstNode = null;
                this.blocked = null;
                this.targetReached = false;
            }
        }

        /**
         * Only trackedItems is cleared, because this class's process works on that queue and not
         * on nodeQueue.
         */
        @Override
        public final void clear() {
            this.ended = true;
            this.trackedItems.clear();
        }

        @Override
        public final void process(BaseDanmaku item, IDisplayer display, ItemRenderer.SkipCheck skipCheck) {
            if (item.isOutside()) {
                return;
            }
            boolean shown = item.isShown();
            // A shown item keeps its current top; a new one starts on the bottom row, for example
            // 100 - 20 = 80 for an item 20 high on a 100-high display.
            float top = shown ? item.getTop() : -1.0f;
            // Stays 1 when the queue is split.
            int lines = 1;
            boolean split = false;
            Danmakus queue = this.trackedItems;
            boolean willHit = !shown && !queue.isEmpty();
            AbsDisplayer canvas = (AbsDisplayer) display;
            canvas.getMarginTop();
            if (top < 0.0f) {
                top = canvas.height - item.paintHeight;
            }
            BaseDanmaku removed;
            if (!shown) {
                this.ended = false;
                PathVisitor visitor = this.pathVisitor;
                visitor.offset = top;
                visitor.segment = canvas;
                visitor.target = item;
                queue.forEach(visitor);
                int count = visitor.count;
                BaseDanmaku firstNode = visitor.firstNode;
                removed = visitor.blocked;
                boolean reached = visitor.targetReached;
                top = visitor.offset;
                split = shouldSplit(item, canvas, top, firstNode);
                // A split restarts on the bottom row with a collision flagged.
                if (split) {
                    top = canvas.height - item.paintHeight;
                    shown = false;
                    willHit = true;
                } else {
                    canvas.getMarginTop();
                    willHit = top >= 0.0f ? false : reached;
                    // The displaced node is not counted among the lines.
                    lines = removed != null ? count - 1 : count;
                    shown = false;
                }
            } else {
                removed = null;
                lines = 0;
            }
            if (skipCheck != null && skipCheck.shouldSkip(item, lines, willHit)) {
                return;
            }
            if (split) {
                clear();
            }
            item.prepareLayout();
            item.layout(canvas, top);
            if (!shown) {
                queue.remove(removed);
                queue.add(item);
            }
        }

        /**
         * Restarts when stacking went above the top edge or when the first queued node is not on
         * the bottom edge.
         */
        @Override
        public final boolean shouldSplit(BaseDanmaku item, IDisplayer display, float top, BaseDanmaku first) {
            AbsDisplayer canvas = (AbsDisplayer) display;
            canvas.getMarginTop();
            return top < 0.0f || (first != null && first.getBottom() != canvas.height);
        }
    }
}
