/*
 * Splits a raw BLE scan record into a list of AdStructure entries once, at construction, and keeps
 * that list for getStructures to return.
 */
package app.ble.scan;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple helper to parse the scan record
 */
public class ScanRecordParser {
        private byte[] scanRecord;
        private List<AdStructure> structures;

        public ScanRecordParser(byte[] scanRecord) {
            super();
            this.scanRecord = scanRecord;
            this.structures = parseStructures();
        }

        /**
         * Parsing logic
         */
        private List<AdStructure> parseStructures(){
            List<AdStructure> structures = new ArrayList<AdStructure>();
            int offset = 0;
            AdStructure structure;

            do {
                structure = AdStructure.parseAt(this.scanRecord, offset);
                if(structure != null) {
                    // A structure takes its length byte plus length more bytes, so the next one
                    // starts length+1 later; length 2 at offset 0 moves on to offset 3.
                    offset += structure.getLength() + 1;
                    structures.add(structure);
                }
            } while(structure != null && offset < scanRecord.length);

            return structures;
        }

        public List<AdStructure> getStructures(){
            return this.structures;
        }
}
