/*
 * Holds one set of default index storage settings as mutable fields, each with a getter and a
 * setter. Most options are kept as "YES"/"NO" text rather than booleans, and the compression
 * setting is an int. copyTo pushes every field into another template through that template's
 * setters, so the receiving object ends up with the same settings.
 */
package oracle.dbtools.crest.util.options.oracle;

import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;

public class OracleIndexTemplate {
	
	private boolean bitmapIndex = false;
	/**
	 * The default is the first entry of IndexProxyOracle.PARTITIONED.
	 */
	private String partitioned = IndexProxyOracle.PARTITIONED[0];
	private String tableSpace =  "";
	private String logging = "YES";
	private String segment =  "";
	/**
	 * Starts at 0 and is stored as a plain number, unlike the text-valued options around it.
	 */
	private int    compress = 0;
	private String parallel = "NO";
	private String degree = "";
	/**
	 * The default is the second entry of IndexProxyOracle.SORTED_ROWS.
	 */
	private String sortedRows = IndexProxyOracle.SORTED_ROWS[1] ;
	private String computeStatistics = "NO";
	private String online = "NO";

	
	public boolean isBitmapIndex() {
		return bitmapIndex;
	}
	public void setBitmapIndex(boolean bitmapIndexUniqueness) {
		this.bitmapIndex = bitmapIndexUniqueness;
	}
	public int getCompress() {
		return compress;
	}
	public void setCompress(int compress) {
		this.compress = compress;
	}
	public String getComputeStatistics() {
		return computeStatistics;
	}
	public void setComputeStatistics(String computeStatistics) {
		this.computeStatistics = computeStatistics;
	}
	public String getDegree() {
		return degree;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	public String getLogging() {
		return logging;
	}
	public void setLogging(String logging) {
		this.logging = logging;
	}
	public String getOnline() {
		return online;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	public String getParallel() {
		return parallel;
	}
	public void setParallel(String parallel) {
		this.parallel = parallel;
	}
	public String getPartitioned() {
		return partitioned;
	}
	public void setPartitioned(String partioned) {
		this.partitioned = partioned;
	}
	public String getSegment() {
		return segment;
	}
	public void setSegment(String segment) {
		this.segment = segment;
	}
	public String getSortedRows() {
		return sortedRows;
	}
	public void setSortedRows(String sortedRows) {
		this.sortedRows = sortedRows;
	}
	public String getTableSpace() {
		return tableSpace;
	}
	public void setTableSpace(String tableSpace) {
		this.tableSpace = tableSpace;
	}
	
	/**
	 * Copies all eleven fields by calling the target's setters, so the target changes and this
	 * template does not. The strings are shared references. A null target throws
	 * NullPointerException on the first call.
	 */
	public void copyTo(OracleIndexTemplate oit) {
		
		oit.setBitmapIndex(this.isBitmapIndex());
		oit.setPartitioned(this.getPartitioned());
		oit.setTableSpace(this.getTableSpace());
		oit.setLogging(this.getLogging());
		oit.setSegment(this.getSegment());
		oit.setCompress(this.getCompress());
		oit.setParallel(this.getParallel());
		oit.setDegree(this.getDegree());
		oit.setSortedRows(this.getSortedRows());
		oit.setComputeStatistics(this.getComputeStatistics());
		oit.setOnline(this.getOnline());
		
	}

}
