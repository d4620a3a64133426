/*
 * Extends the 12c table proxy with blockchain table settings. These are an on/off flag, retention
 * periods for dropping the table and for deleting rows, a row retention lock, a hash algorithm
 * name and a data format version. Each value is a plain field with a getter and setter and no
 * validation. Copying and the property wrapper list come from the 12c proxy.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v20c;

import java.util.List;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.TableProxyOraclev12c;

public class TableProxyOraclev20c extends TableProxyOraclev12c {
	/**
	 * Read once per instance when its fields initialize, so reassigning this later changes only
	 * proxies created afterwards.
	 */
	public static String HashAlgorithm = "SHA2_512";
	public static String BlockChainDatFormatVersion = "V1";
	private boolean blockChainTable = false;
	/**
	 * Retention periods are kept as text rather than numbers, so any caller needing a count must
	 * parse them.
	 */
	private String tableDropRetentionDays = "";
	private String rowDeleteRetentionDays = "";
	private boolean rowDeleteRetentionLock = false;
	private String blockChainHashAlgorithm = HashAlgorithm;
	private String blockChainDatFormatVersion = BlockChainDatFormatVersion;
	public TableProxyOraclev20c(Design design, String id, String name, StorageDesign storageDesign) {
		super(design, id, name, storageDesign);
	}
	public TableProxyOraclev20c(Table table, StorageDesign storageDesign) {
		super(table, storageDesign);
	}
	public boolean isBlockChainTable() {
		return blockChainTable;
	}
	public void setBlockChainTable(boolean blockChainTable) {
		this.blockChainTable = blockChainTable;
	}
	public String getTableDropRetentionDays() {
		return tableDropRetentionDays;
	}
	public void setTableDropRetentionDays(String tableDropRetentionDays) {
		this.tableDropRetentionDays = tableDropRetentionDays;
	}
	public String getRowDeleteRetentionDays() {
		return rowDeleteRetentionDays;
	}
	public void setRowDeleteRetentionDays(String rowDeleteRetentionDays) {
		this.rowDeleteRetentionDays = rowDeleteRetentionDays;
	}
	public boolean isRowDeleteRetentionLock() {
		return rowDeleteRetentionLock;
	}
	public void setRowDeleteRetentionLock(boolean rowDeleteRetentionLock) {
		this.rowDeleteRetentionLock = rowDeleteRetentionLock;
	}
	public String getBlockChainHashAlgorithm() {
		return blockChainHashAlgorithm;
	}
	public void setBlockChainHashAlgorithm(String blockChainHashAlgorithm) {
		this.blockChainHashAlgorithm = blockChainHashAlgorithm;
	}
	public void copy(StorageDesign targetDesign) {
		super.copy(targetDesign);
	}
	/**
	 * Builds the wrapper list from the 12c proxy on first call and caches it in the inherited
	 * field, so later calls return the same list object.
	 */
	public List getPropertyWrapperList() {
		if (propertyWrapperList == null) {
			propertyWrapperList = super.getPropertyWrapperList();
		}
		return propertyWrapperList;
	}
	public String getBlockChainDatFormatVersion() {
		return blockChainDatFormatVersion;
	}
	public void setBlockChainDatFormatVersion(String blockChainDatFormatVersion) {
		this.blockChainDatFormatVersion = blockChainDatFormatVersion;
	}
}
