package com.tencent.research.drop.engines.NativePlayer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import com.player.PlayerController;

/**
 * Fixed-size byte ring: the decoder writes and the render loop reads. chunks keeps the length and
 * timestamp of each write so that reads can be dated.
 */
public final class RingBuffer {
	/** lock */
	private ReentrantLock lock;
	/** not full condition */
	private Condition notFull;
	/** not empty condition */
    private Condition notEmpty;
    /** buffer */
    private ByteBuffer buffer;
    /** buffer capacity */
    private static final int BUFFER_CAPACITY = 400 * 1024; 
    /** write position */
    private int writePos;
    /** read position */
    private int readPos;
    /** chunks in the ring buffer */
    private ArrayList chunks;
    
    /**
     * Constructor for object
     */
    public RingBuffer() {
    	// A fair lock, so a waiting reader and writer take turns in arrival order.
    	lock = new ReentrantLock(true);
    	notFull = lock.newCondition();
        notEmpty = lock.newCondition();
    	buffer = ByteBuffer.allocate(BUFFER_CAPACITY);
    	chunks = new ArrayList();
    	clear();    	
    }
    
    /**
     * Clear ring buffer.
     */
    public void clear() {
    	lock.lock();
    	chunks.clear();
    	readPos = 0;
    	writePos = 0;
        notFull.signal();
        lock.unlock();
    }
    
    /**
     * Read data from the ring buffer.
     * @param totalLength    total length of data 
     * @param frame			 frame data
     */
    public void read(int totalLength, FrameData frame) throws InterruptedException {
    	lock.lock();
        try {
        	// Used bytes are taken modulo the capacity, e.g. write 100 and read 409500 gives 200.
        	int bytesAvailable = (BUFFER_CAPACITY + writePos - readPos) % BUFFER_CAPACITY;
            if (bytesAvailable < totalLength) {
                // Waits at most one 200 ms period. If the data is still short, read returns and
                // leaves frame untouched.
                notEmpty.await(200, TimeUnit.MILLISECONDS);
            }
            
            bytesAvailable = (BUFFER_CAPACITY + writePos - readPos) % BUFFER_CAPACITY;
            if (bytesAvailable >= totalLength) {                
                int currentLength = totalLength;                	
                ChunkInfo chunk;
                // Consumes totalLength bytes from the oldest chunks. A chunk that is only partly
                // read keeps its remainder at the head of the list.
                do {
                    chunk = (ChunkInfo)chunks.get(0);
                    if (chunk.remaining > currentLength) {
                        chunk.remaining -= currentLength;
                        break;
                    } else {
                        currentLength -= chunk.remaining;
                        chunk.remaining = 0;
                        chunks.remove(0);
                        if (currentLength == 0) {
                            break;
                        }
                    }
                } while (true);

                frame.length = totalLength;
                int bps = PlayerController.params.getBitrate() * (PlayerController.params.getHeight() * PlayerController.params.getWidth() / 8);
                // Chunk time plus the bytes consumed from it scaled by bps, e.g. 500 bytes at bps
                // 1000 on a chunk stamped 10 gives 510.
                frame.timestamp = ((long) (chunk.length - chunk.remaining)) * 1000 / bps + chunk.timestamp;
                // The copy is done in two parts when the read wraps past the end of the backing
                // array.
                int c = BUFFER_CAPACITY - readPos;                
                if (c > totalLength) {
                    c = totalLength;
                }
                ((Buffer) buffer).position(readPos);
                buffer.get(frame.data, 0, c);
                if (c < totalLength) {
                    ((Buffer) buffer).position(0);
                    buffer.get(frame.data, c, totalLength - c);
                }
                frame.filled = true;
                readPos += totalLength;
                if (readPos >= BUFFER_CAPACITY) {
                    readPos %= BUFFER_CAPACITY;
                }
                notFull.signal();
                return;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Write data to the ring buffer.
     * @param dataToWrite    data to write
     * @param totalLength    total length of data 
     * @param timeInMs       time in ms
     * @return      true if the data was written
     */
    public boolean write(final byte[] dataToWrite, int totalLength, long timeInMs) throws InterruptedException {
        lock.lock();
        try {
            // Like read, this waits one 200 ms period at most and returns false if space is still
            // short; the caller retries. One byte stays free: a full ring would have writePos equal
            // to readPos, which reads as empty.
            int bytesFree = BUFFER_CAPACITY - (BUFFER_CAPACITY + writePos - readPos) % BUFFER_CAPACITY;
            if (bytesFree <= totalLength) {
                notFull.await(200, TimeUnit.MILLISECONDS);
            }
                        
            bytesFree = BUFFER_CAPACITY - (BUFFER_CAPACITY + writePos - readPos) % BUFFER_CAPACITY;
            if (bytesFree > totalLength) {
                int c = BUFFER_CAPACITY - writePos;
                if (c > totalLength) {
                    c = totalLength;
                }
                // Each write becomes exactly one chunk, whose remaining count the reads decrease.
                ChunkInfo chunk = new ChunkInfo(this);
                chunk.remaining = totalLength;
                chunk.length = totalLength;
                chunk.timestamp = timeInMs;
                chunks.add(chunk);
                ((Buffer) buffer).position(writePos);
				buffer.put(dataToWrite, 0, c);
                if (c < totalLength) {
                    ((Buffer) buffer).position(0);
                    buffer.put(dataToWrite, c, totalLength - c);
                }
                writePos += totalLength;
                if (writePos >= BUFFER_CAPACITY) {
                    writePos %= BUFFER_CAPACITY;
                }
                notEmpty.signal();
                return true;
            } else {
                return false;
            }
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * Get buffered data.
     * @return 1 if the buffer is less than 60 percent full, else 0
     */
    public int getFillState() {
    	lock.lock();
    	int fillState = ((BUFFER_CAPACITY + writePos - readPos) % BUFFER_CAPACITY) * 100 / BUFFER_CAPACITY;
    	lock.unlock();
    	// Returns 1 below 60% fill, e.g. 245760 of 409600 bytes is 60 and gives 0.
    	return (fillState < 60) ? 1 : 0;
    }
}
