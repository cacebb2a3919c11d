/*
 * Keeps a shared, lock-guarded pool of at most 32 reusable 256 KiB direct buffers, so acquire
 * takes a pooled buffer or allocates one, and release hands it back for later reuse.
 */
package com.solvalor.memory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;

public class DirectMemoryBufferPool {
    private static final int BUFFER_SIZE = 256 * 1024;
    private static final int MAX_POOL_SIZE = 32;
    private static final ArrayDeque<ByteBuffer> POOL = new ArrayDeque<>(MAX_POOL_SIZE);

    public static synchronized ByteBuffer acquire() {
        ByteBuffer buffer = POOL.pollFirst();

        if (buffer == null) {
            // Allocation happens only when the pool is empty; native byte order is set on each new
            // buffer.
            buffer = ByteBuffer.allocateDirect(BUFFER_SIZE).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }

        return buffer;
    }

    public static synchronized void release(ByteBuffer buffer) {
        // Null and heap buffers are ignored and never pooled.
        if (buffer == null || !buffer.isDirect())
            return;

        // Once 32 buffers are held, the released buffer is simply not kept.
        if (POOL.size() < MAX_POOL_SIZE) {
            buffer.clear();
            POOL.offerLast(buffer);
        }
    }

    public static synchronized int getAvailableBufferCount() {
        return POOL.size();
    }
}
