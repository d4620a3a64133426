/*
 * Generates CREATE DISKGROUP for a disk group marked for generation, walking its fail groups and,
 * inside each, its ASM disks. Each disk is written as its quoted search string, NAME, an optional
 * SIZE and FORCE or NOFORCE. Disks are comma separated only within their own fail group. The
 * create diskgroup counter goes up once per statement.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ASMDiskOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.DiskGroupOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.FailGroupOraclev10g;

/**
 * Writes CREATE DISKGROUP with its redundancy and, per fail group, its disks.
 */
public class SSBDiskGroupOraclev10g extends AbstractSSBOracle {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof DiskGroupOraclev10g && ((DiskGroupOraclev10g) object).isMarkedGenerate();
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		DiskGroupOraclev10g diskGroup = (DiskGroupOraclev10g) object;
		StorageDesign storageDesign = diskGroup.getStorageDesign();
		StringBuffer buffer = new StringBuffer();
		appendComment(oldbuffer, diskGroup);
		appendStringWithSpace(buffer, "CREATE DISKGROUP");
		appendStringWithSpace(buffer, storageDesign.getFormatedName(diskGroup));
		String advancedComment = buffer.toString();
		// The redundancy text is written before the keyword, e.g. NORMAL gives NORMAL REDUNDANCY;
		// an empty value leaves the clause out.
		if (isNotEmpty(diskGroup.getRedundancy())) {
			appendStringWithSpace(buffer, diskGroup.getRedundancy());
			appendStringWithSpace(buffer, "REDUNDANCY");
		}
		for (Iterator groups = diskGroup.getFailGroups().iterator(); groups.hasNext();) {
			FailGroupOraclev10g failGroup = (FailGroupOraclev10g) groups.next();
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "FAILGROUP");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(failGroup));
			appendStringWithSpace(buffer, "DISK");
			// Reset for each fail group, so the first disk of every group starts without a comma.
			boolean first = true;
			for (Iterator disks = failGroup.getASMDisks().iterator(); disks.hasNext();) {
				ASMDiskOraclev10g disk = (ASMDiskOraclev10g) disks.next();
				if (!first) {
					appendStringWithSpace(buffer, ',');
				}
				first = false;
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, addQuotes(disk.getSearchString(), true));
				appendStringWithSpace(buffer, "NAME");
				appendStringWithSpace(buffer, storageDesign.getFormatedName(disk));
				// Size and unit are joined with no space, e.g. 100 and M give SIZE 100M; a size of
				// zero or less omits SIZE.
				if (disk.getSize() > 0) {
					appendStringWithSpace(buffer, "SIZE");
					appendStringWithSpace(buffer, disk.getSize() + disk.getSizeMeasurementUnit());
				}
				// Only YES, in any case, gives FORCE; any other value, including null, gives
				// NOFORCE.
				appendStringWithSpace(buffer, "YES".equalsIgnoreCase(disk.getForce()) ? "FORCE" : "NOFORCE");
			}
		}
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateDiskgroup();
	}
}
