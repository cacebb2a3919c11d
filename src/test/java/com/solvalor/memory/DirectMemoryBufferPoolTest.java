/*
 * Pins down the pool's contract: it hands out 256 KiB direct buffers in native byte order, gives a
 * released buffer back cleared on the next acquire, does not keep heap buffers, and holds at most
 * 32 idle buffers.
 */
package com.solvalor.memory;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DirectMemoryBufferPoolTest {
    @Test
    void reusesReleasedDirectBuffersUpToThirtyTwo() {
        ByteBuffer buffer = DirectMemoryBufferPool.acquire();
        assertTrue(buffer.isDirect());
        assertEquals(ByteOrder.nativeOrder(), buffer.order());
        assertEquals(256 * 1024, buffer.capacity());

        // Writing and flipping moves position and limit, so the checks after reacquiring show that
        // the buffer comes back cleared.
        buffer.putInt(7).flip();
        DirectMemoryBufferPool.release(buffer);
        ByteBuffer again = DirectMemoryBufferPool.acquire();
        assertSame(buffer, again);
        assertEquals(0, again.position());
        assertEquals(again.capacity(), again.limit());

        // The pool was emptied by the acquire above, so a count of 0 here shows the heap buffer
        // was not kept.
        DirectMemoryBufferPool.release(ByteBuffer.allocate(16));
        assertEquals(0, DirectMemoryBufferPool.getAvailableBufferCount());

        List<ByteBuffer> held = new ArrayList<>();
        // 33 buffers are taken and all returned, one more than the cap, so a count of 32 shows the
        // extra one is dropped.
        for (int i = 0; i < 33; i++) {
            held.add(DirectMemoryBufferPool.acquire());
        }
        held.forEach(DirectMemoryBufferPool::release);
        assertEquals(32, DirectMemoryBufferPool.getAvailableBufferCount());
    }
}
