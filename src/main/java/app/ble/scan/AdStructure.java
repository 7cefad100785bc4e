package app.ble.scan;

import android.annotation.TargetApi;

/**
 * A simple helper to parse the advertising structure.
 */
public class AdStructure {
        /**
         * Length byte value, counting the type byte and data but not itself.
         */
        private int length;
        private int dataEnd;
        private byte type;
        private int dataOffset;
        private byte[] data;

        /**
         * Parse a data structure in the raw data collected at the specified offset
         * @param data Raw data
         * @param offset Location to parse
         */
        @TargetApi(9)
        public static AdStructure parseAt(byte[] data, int offset) {

            //bail out if fewer than two bytes remain
            if((data.length - offset) < 2) {
                // A structure needs at least its length and type bytes.
                return null;
            }

            //get the length of the segment
            int length = data[offset];

            // A zero length marks padding or the end of significant data.
            if(length <= 0) {
                return null;
            }

            //get the type
            int type = data[offset + 1];

            //calculate the offset of the actual data and ensure it is valid
            int dataOffset = offset + 2;
            // Rejects a structure with a type byte but no data.
            if(dataOffset >= data.length) {
                return null;
            }

            //create and populate the structure
            AdStructure os = new AdStructure();
            // Inclusive end index; clamped to the last array index when the stated length runs
            // past the record.
            os.dataEnd = offset + length;
            if(os.dataEnd >= data.length) {
                os.dataEnd = data.length - 1;
            }
            os.type = (byte) type;
            os.length = length;
            os.dataOffset = dataOffset;
            // Keeps a reference to the whole record rather than a copy; data sits between
            // dataOffset and dataEnd.
            os.data = data;

            return os;
        }

        /**
         * Returns the length of the ad structure
         */
        public int getLength(){
            return length;
        }

        /**
         * Returns the end of this structure
         */
        public int getEnd(){
            return dataEnd;
        }

        /**
         * Returns the offset of the data
         */
        public int getDataOffset(){
            return dataOffset;
        }

        /**
         * Returns the data type
         */
        public byte getType(){
            return type;
        }
}
