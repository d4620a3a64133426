/*
 * Extends the 10g local-index generator to write index subpartition clauses for 11g composite
 * partitioning. appendIndexSubPartitions branches on the list's subpartition type (HASH, LIST,
 * RANGE) and on the partition's class to pick the subpartition collection. HASH and LIST use
 * inherited helpers, while RANGE uses the private appendRangeSubPartitions. The name, tablespace
 * and compression of each subpartition come from the index's LocalIndexProperties, looked up
 * through getPropsForIndex.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBIndexOraclev10g;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LocalIndexProperties;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.PartitionListOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ListPartitionOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.PartitionOraclev11g;

public class CSSBIndexOraclev11g extends CSSBIndexOraclev10g{

	@Override
	protected void appendIndexSubPartitions(StringBuffer buffer, IndexProxyOracle indexProxy, PartitionListOraclev10g partitionList, AbstractStorageObjectOracle partition, String tablespaceIDs, boolean prettyPrint){
		// Any subpartition type other than the three checked writes nothing.
		String subPartType = partitionList.getSubpartitionType();
		if (subPartType.equalsIgnoreCase("HASH")){
			StorageObjectCollection subpartitions= null;
			if (partition instanceof PartitionOraclev11g){
				subpartitions = ((PartitionOraclev11g)partition).getPartitions();
			}else if (partition instanceof ListPartitionOraclev11g){
				subpartitions = ((ListPartitionOraclev11g)partition).getHashSubpartitions();
			}
			// appendHashSubPartitions runs first and writes its output whatever the tablespace
			// value. STORE IN follows only when it returns false and tablespaceIDs is not blank. A
			// null collection skips both.
			if (subpartitions != null && (!appendHashSubPartitions(buffer, indexProxy, subpartitions, prettyPrint) && !("".equalsIgnoreCase(tablespaceIDs.trim())))){
				appendNewLine(buffer, prettyPrint, 1);
				appendStringWithSpace(buffer, "STORE IN");
				appendStringWithSpace(buffer, '(');
				appendStringWithSpace(buffer, storageDesign.getFormatedTablespaceNamesFromIDs(tablespaceIDs));
				appendStringWithSpace(buffer, ')');
			}
		}else if (subPartType.equalsIgnoreCase("LIST")){

			// Partitions of any other class get no list subpartitions.
			if (partition instanceof PartitionOraclev11g){
				
				appendListSubPartitions(buffer, indexProxy, ((PartitionOraclev11g)partition).getListPartitions(), prettyPrint);
			}else if (partition instanceof ListPartitionOraclev11g){
				appendListSubPartitions(buffer, indexProxy, ((ListPartitionOraclev11g)partition).getListSubpartitions(), prettyPrint);
			}
		}else if (subPartType.equalsIgnoreCase("RANGE")){
			if (partition instanceof PartitionOraclev11g){
				appendRangeSubPartitions(buffer, indexProxy, ((PartitionOraclev11g)partition).getRangeSubpartitions(), prettyPrint);
			}else if (partition instanceof ListPartitionOraclev11g){
				appendRangeSubPartitions(buffer, indexProxy, ((ListPartitionOraclev11g)partition).getRangeSubpartitions(), prettyPrint);
			}
		}
	}

	private void appendRangeSubPartitions(StringBuffer buffer, IndexProxyOracle indexProxy, StorageObjectCollection subpartitions, boolean prettyPrint) {
		// first opens the parenthesis before the first item and puts a comma before each later
		// one. An empty collection writes no parentheses at all.
		boolean first=true;
		for (Iterator it = subpartitions.iterator(); it.hasNext();){
			// Every element must be a PartitionOraclev11g, or the cast throws.
			PartitionOraclev11g rangeSubpartition = (PartitionOraclev11g)it.next();
			if(first){
				appendNewLine(buffer, prettyPrint, 1);
				appendStringWithSpace(buffer, '(');
				first=false;
			}else{
				appendStringWithSpace(buffer, ',');
			}
			appendNewLine(buffer, prettyPrint, 2);
			appendStringWithSpace(buffer, "SUBPARTITION");
			String spName = rangeSubpartition.getName();
			String formattedSpName = storageDesign.getFormatedName(rangeSubpartition);
			
			// A non-empty, different name in the local index properties replaces the
			// subpartition's name, so SP1 with a local name IX_SP1 is written as IX_SP1.
			LocalIndexProperties lip = getPropsForIndex(indexProxy, rangeSubpartition);
			if (lip != null){
				String lipPName = lip.getPartitionName();
				if (!"".equals(lipPName) && !spName.equals(lipPName)){
					spName = lipPName;
					formattedSpName = storageDesign.getFormatedName(lipPName);
				}
			}
			// Names starting with SYS_ (in any case) are left out, so the keyword SUBPARTITION is
			// written without a name.
			if(!spName.toUpperCase().startsWith("SYS_")){
				appendStringWithSpace(buffer, formattedSpName);
			}			
			if (lip != null){
				TableSpaceOracle ts = lip.getTableSpace();
				// TABLESPACE is written only when one is set and the settings include tablespaces
				// in the DDL.
				if (ts != null && storageDesign.getDesign().getSettings().isIncludeTablespaceInDDL()){
					appendNewLine(buffer, prettyPrint, 3);
					appendStringWithSpace(buffer, "TABLESPACE");
					appendStringWithSpace(buffer, storageDesign.getFormatedName(ts));
				}
				// The compression keyword depends on the index compressing keys: YES gives
				// COMPRESS, NO gives NOCOMPRESS, and any other value writes nothing.
				if (indexProxy.getCompress() > 0){
					if ("YES".equalsIgnoreCase(lip.getKeyCompress())){
						appendNewLine(buffer, prettyPrint, 3);
						appendStringWithSpace(buffer, "COMPRESS");
					}else if("NO".equalsIgnoreCase(lip.getKeyCompress())){
						appendNewLine(buffer, prettyPrint, 3);
						appendStringWithSpace(buffer, "NOCOMPRESS");						
					}
				}
			}
		}
		if (! first){
			appendStringWithSpace(buffer, ')');
		}		
	}
}
