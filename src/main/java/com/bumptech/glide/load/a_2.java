/*
 * Asks an ordered list of ImageHeaderParser for an image's orientation or type, reading from an
 * InputStream, a ByteBuffer or a ParcelFileDescriptorRewinder. Each public method wraps access to
 * its source in a g_2 or h_2 callback, and d or h runs that callback over the parsers until one
 * gives a real answer. Stream variants mark the stream once and reset it after every parser, so
 * each parser starts reading at the same position. Descriptor variants open a new buffered stream
 * over the rewound descriptor for each parser, then close it and rewind again.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ByteArrayPool;

public final class a_2 {
    /**
     * Returns the first orientation any parser reports, or -1 when the stream is null or no parser
     * recognises the data.
     */
    public static int b(List<ImageHeaderParser> list, final InputStream inputStream, final ByteArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        InputStream markableStream = inputStream;
        // Every parser needs mark/reset, so a stream without it is wrapped in a
        // RecyclableBufferedInputStream that takes its buffers from arrayPool.
        if (!inputStream.markSupported()) {
            markableStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // The mark is set once, before the first parser. Under the InputStream mark contract,
        // reset is only guaranteed to work if no more than this many bytes have been read since
        // the mark.
        markableStream.mark(/*0x500000*/5242880);
        final InputStream stream = markableStream;
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    int orientation = imageHeaderParser.getOrientation(stream, arrayPool);
                    return orientation;
                } finally {
                    // The reset runs even when the parser throws, so the stream is back at the
                    // mark for the next parser or for the caller. An exception still ends the
                    // whole lookup.
                    stream.reset();
                }
            }
        });
    }

    /**
     * Asks the parsers in list order and stops at the first result other than -1. For results -1
     * then 6, it returns 6 and never calls a third parser. An empty list returns -1.
     */
    private static int d(List<ImageHeaderParser> list, g_2 parserIntOperation) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parse = parserIntOperation.a(list.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }

    /**
     * Type counterpart of b. It returns UNKNOWN for a null stream or when every parser answers
     * UNKNOWN.
     */
    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> list, final InputStream inputStream, final ByteArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream markableStream = inputStream;
        if (!inputStream.markSupported()) {
            markableStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        markableStream.mark(/*0x500000*/5242880);
        final InputStream stream = markableStream;
        return h(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    ImageHeaderParser.ImageType type = imageHeaderParser.getType(stream);
                    return type;
                } finally {
                    stream.reset();
                }
            }
        });
    }

    /**
     * The same buffer object goes to every parser with no mark or reset here, so its position
     * between parsers depends on each parser.
     */
    public static ImageHeaderParser.ImageType g(List<ImageHeaderParser> list, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getType(buffer);
            }
        });
    }

    /**
     * Same walk as d, but UNKNOWN means no answer. For an empty list it returns UNKNOWN.
     */
    private static ImageHeaderParser.ImageType h(List<ImageHeaderParser> list, h_2 parserTypeOperation) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType parse = parserTypeOperation.a(list.get(i));
            if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
                return parse;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * There is no null check on the rewinder. Each parser gets its own stream, opened after
     * rewindAndGet so it starts at the beginning of the descriptor.
     */
    public static int a(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ByteArrayPool arrayPool) throws IOException {
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                int orientation;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    orientation = imageHeaderParser.getOrientation(inputStream, arrayPool);
                } catch (Throwable throwable) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    // rewind so the descriptor can be read again
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw throwable;
                }
                // On success the stream is closed and the descriptor rewound, so the next parser
                // or the caller reads from the start.
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
                parcelFileDescriptorRewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    /**
     * Orientation from a ByteBuffer: returns -1 for a null buffer. Like g, it has no reset between
     * parsers.
     */
    public static int c(List<ImageHeaderParser> list, final ByteBuffer buffer, final ByteArrayPool arrayPool) throws IOException {
        if (buffer == null) {
            return -1;
        }
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getOrientation(buffer, arrayPool);
            }
        });
    }

    /**
     * Type counterpart of a. Each parser gets a fresh stream over the rewound descriptor, and the
     * descriptor is rewound again afterwards.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ByteArrayPool arrayPool) throws IOException {
        return h(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                ImageHeaderParser.ImageType type;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    type = imageHeaderParser.getType(inputStream);
                } catch (Throwable throwable) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    // rewind so the descriptor can be read again
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw throwable;
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
                parcelFileDescriptorRewinder.rewindAndGet();
                return type;
            }
        });
    }

    /**
     * Callback for d. It returns an orientation, or -1 when the parser has no answer.
     */
    private interface g_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Callback for h. It returns an image type, or UNKNOWN when the parser has no answer.
     */
    private interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
