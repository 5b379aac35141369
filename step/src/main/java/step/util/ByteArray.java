/*
 * Copies and concatenates byte arrays through one process-wide allocator that recycles freed
 * arrays. allocator() creates that allocator from a class name once and caches it, and dup and cat
 * take every new array from it. The base Allocator keeps a last-in-first-out list of freed arrays
 * for each exact length and hands one of them back before creating a new array. StatsAllocator
 * counts this traffic per length and prints it at JVM shutdown. Recycled arrays keep their old
 * bytes.
 */
package step.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class ByteArray {
    private static Allocator _Allocator = null;
        
    /** allocates and returns a duplicate of <code>source</code>. */
    public static byte[] dup(byte[] source) {
        return dup(source, 0, source.length);
    }

    /** allocates and returns the bytes from [offset, offset+length[ in <code>source</code>. */
    public static byte[] dup(byte[] source, int offset, int length) {
        // The range must lie inside source: with a source of length 10, offset 4 and length 6
        // pass, while offset 5 and length 6 fail.
        assert (offset + length <= source.length);
        // The array may be a recycled one holding stale bytes; the loop writes all length of them,
        // so none reach the result.
        byte[] buf = allocator().alloc(length);
        for (int i = 0, j = offset; i < length; ++i, ++j) {
            buf[i] = source[j];
        }
        return buf;
    }

    public static byte[] cat(byte[] buf1, byte[] buf2) {
        byte[] result = allocator().alloc(buf1.length + buf2.length);
        // j is the write position across both inputs: lengths 3 and 2 fill indexes 0..2, then
        // 3..4, so every byte of a possibly recycled array is written.
        int j = 0;
        for (int i = 0; i < buf1.length; ++i) {
            result[j++] = buf1[i];
        }
        for (int i = 0; i < buf2.length; ++i) {
            result[j++] = buf2[i];
        }
        return result;
    }

    public static byte[] cat(byte[] buf1, byte[] buf2, byte[] buf3) {
        byte[] result = 
            allocator().alloc(buf1.length + buf2.length + buf3.length);
        int j = 0;
        for (int i = 0; i < buf1.length; ++i) {
            result[j++] = buf1[i];
        }
        for (int i = 0; i < buf2.length; ++i) {
            result[j++] = buf2[i];
        }
        for (int i = 0; i < buf3.length; ++i) {
            result[j++] = buf3[i];
        }
        return result;
    }

    /**
     * <code>Allocator allocator()</code> will search for an Allocator instance to delegate
     * to.  The search order is:
     * <ol>
     * <li>use the class specified by the system property "step.ByteArray.allocator".   If 
     *     that is not set, then</li>
     * <li>use an instance of step.util.ByteArray.Allocator</li>
     * </ol>
     *
     * @return the Allocator instance.
     */
    public static Allocator allocator() {
        // Built on first use only, so the property is read once and later changes to it have no
        // effect.
        if (_Allocator == null) {            
            String allocator; 
            allocator = System.getProperty("step.ByteArray.allocator", "step.util.ByteArray$Allocator");

            try {
                // The named class needs an accessible no-argument constructor and must extend
                // Allocator; loading and construction errors are rethrown unchecked.
                _Allocator = (Allocator)Class.forName(allocator).newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return _Allocator;
    }

    /** Little utility to collect statistics on buffer usage. */
    static class Stats {
        final int _size;
        /**
         * _load tracks how many freed arrays of this size are waiting for reuse; _totalLoad adds
         * up _load after every event so printSummary can average it.
         */
        int _allocCount=0, _freeCount=0, _hitCount=0, _load=0;
        int _totalLoad = 0;

        public Stats(int size) {
            _size = size;
        }
            
        /**
         * A hit is an allocation made while a freed array of this size is waiting. For alloc,
         * free, alloc the load goes 0, 1, 0, ending with 1 hit and _totalLoad at 1.
         */
        public void alloc() {
            ++_allocCount;
            if (_load > 0) {
                --_load;
                ++_hitCount;
            }
            _totalLoad += _load;
        }
            
        public void free() {
            ++_freeCount;
            ++_load;            
            _totalLoad += _load;
        }
            
        public void printSummary() {
            System.out.println("byte[" + _size + "]");
            System.out.println("\tallocs:   " + _allocCount + " (" + 
                               ((_size + 4) * _allocCount) + " bytes)");
            System.out.println("\tfrees:    " + _freeCount + " (" + 
                               ((_size + 4) * _freeCount) + " bytes)");
            // For that trace the hit rate is 1/2 = 0.5 and the average load is 1/(2+1), about
            // 0.33.
            System.out.println("\thit rate: " + 
                               ((double)_hitCount / _allocCount));
            System.out.println("\tavg load: " + 
                               (_totalLoad / (_allocCount + (double)_freeCount)));
            }
    }
    
    /** StatsAllocator uses the allocator to collect statistics on the number of
     * allocs, allocs satisfied by re-using a previously freed buffer (hits).
     * The statistics are dumped at the end of a run. */
    public static class StatsAllocator extends Allocator {
        /**
         * Insertion order keeps the summaries in the order each size was first allocated or freed.
         */
        private Map _sizeToStats = new LinkedHashMap();

        public StatsAllocator() {
            Runtime.getRuntime().addShutdownHook(new Thread() {
                    public void run() {
                        for (Iterator iter = _sizeToStats.values().iterator();
                             iter.hasNext(); ) {
                            ((Stats)iter.next()).printSummary();
                        }
                    }
                });
        }
            
        public byte[] alloc(int size) {
            Integer key = new Integer(size);
            Stats stats = (Stats)_sizeToStats.get(key);
            if (stats == null) {
                _sizeToStats.put(key, stats = new Stats(size));
            }
            // If every alloc and free goes through this instance, Stats records a hit exactly when
            // super.alloc pops a freed array.
            stats.alloc();
            return super.alloc(size);
        }
            
        public void free(byte[] buffer) {
            Integer key = new Integer(buffer.length);
            Stats stats = (Stats)_sizeToStats.get(key);
            if (stats == null) {
                _sizeToStats.put(key, stats = new Stats(buffer.length));
            }
            stats.free();
            super.free(buffer);
        }
            
        }
        
    /** The allocator maintains a separate freelist per distinct buffer size. */
    public static class Allocator {
        /**
         * Lists for lengths 0 to 255, indexed by length; a slot stays null until its length is
         * first allocated or freed.
         */
        private LinkedList[] _L1;
        private Map _L2;
        {
            _L1 = new LinkedList[256];
            _L2 = new HashMap(256, .5f);
        }

        public byte[] alloc(int length) {
            assert (length >= 0);
            if (length < _L1.length) {
                // A null slot throws NullPointerException at size(); the handler creates the list
                // and the loop retries. First alloc(10): null slot, list created, retry, list
                // empty, new byte[10].
                for (;;) {
                    LinkedList buffers = _L1[length];
                    try {
                        if (buffers.size() > 0) {
                            // Freed arrays come back last in, first out, with their contents
                            // unchanged.
                            return (byte[])buffers.removeFirst();
                        }
                        return new byte[length];
                    }
                    catch (NullPointerException e) {
                        assert(_L1[length] == null);
                        _L1[length] = new LinkedList();
                    }
                }
            }
            Integer key = new Integer(length);
            LinkedList buffers = (LinkedList)_L2.get(key);
            for (;;) {
                try {
                    if (buffers.size() > 0) {
                        return (byte[])buffers.removeFirst();
                    }
                    return new byte[length];
                }
                catch (NullPointerException e) {
                    assert(buffers == null);
                    _L2.put(key, buffers = new LinkedList());
                }
            }
        }

        /**
         * Any array is accepted, whether or not alloc made it, and joins the list for its exact
         * length; the caller must stop using it, since a later alloc may hand it out.
         */
        public void free(byte[] buffer) {
            int length = buffer.length;
            if (length < _L1.length) {
                for (;;) {
                    try {
                        _L1[length].addFirst(buffer);
                        return;
                    }
                    catch (NullPointerException e) {
                        assert(_L1[length] == null);
                        _L1[length] = new LinkedList();
                    }
                }
            }

            Integer key = new Integer(length);
            LinkedList buffers = (LinkedList)_L2.get(key);
            for (;;) {
                try {
                    buffers.addFirst(buffer);
                    return;
                }
                catch (NullPointerException e) {
                    assert (buffers == null);
                    _L2.put(key, buffers = new LinkedList());
                }
            }
        }

    }

}
