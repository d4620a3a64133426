package oracle.dbtools.crest.jsimports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.StringTokenizer;

import oracle.dbtools.crest.imports.Token;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.relational.RelationalDesign;
import oracle.dbtools.crest.jsmodel.design.relational.SchemaObject;
import oracle.dbtools.crest.jsmodel.design.relational.SchemaObjectSet;
import oracle.dbtools.crest.jsmodel.design.relational.SpatialColumnDefObject;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.BitmapJoinIndexOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.IndexProxyOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.IndexProxyOraclev9i;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

public abstract class MOHTableOracle extends MOHTable
{
  private static final Logger LOGGER = new Logger(MOHTableOracle.class);

  // Holds prepared statements that are reused across index lookups
  class PSHolder
  {
    PreparedStatement indspat_st = null;
  }

  /**
   * Finds or creates the user and the schema object with this name. A user without a schema object
   * is linked to this one. The proxy gets the user only when that user points to a different
   * schema object.
   */
  private void setIndexUser(IndexProxyOracle indexProxy, StorageDesignOracle storageDesign, String userName)
  {
    UserOracle user = (UserOracle)storageDesign.getUserSet().getByName(userName);
    if (user == null){
      user = storageDesign.getUserSet().createUser();
      user.setName(userName);
      stampModelObject(user, "", userName);
    }
    SchemaObjectSet schemaSet = ((RelationalDesign) (indexProxy.getIndex().getDesignPart())).getSchemaObjectSet();
    SchemaObject so = (SchemaObject)schemaSet.getByName(userName);
    if (so == null){
      so = schemaSet.createSchemaObject(null);
      so.setName(userName);
      stampModelObject(so, "", userName);
    }
    if (user.getSchemaObject() == null)
      user.setSchemaObject(so);
    if (user.getSchemaObject() != so)
      indexProxy.setUser(user);
    indexProxy.getIndex().setSchemaObject(so);
  }

  /**
   * A null or empty name leaves the proxy's tablespace unchanged. An unknown tablespace is created
   * only for non-temporary tables. Otherwise the proxy is given null.
   */
  private void setIndexTableSpace(IndexProxyOracle indexProxy, StorageDesignOracle storageDesign, String tsName)
  {
    if ((tsName != null) && (!"".equalsIgnoreCase(tsName))) {
      TableSpaceOracle tableSpace = (TableSpaceOracle)storageDesign.getTableSpaceSet().getByName(tsName);
      if (tableSpace == null)
      {
        TableProxyOracle tableProxy = (TableProxyOracle)indexProxy.getTableProxy();
        if (tableProxy != null && tableProxy.getTemporary().equals("NO")) {
          tableSpace = ((StorageDesignOracle)getStorageDesign()).getTableSpaceSet().createTableSpace();
          tableSpace.setName(tsName);
          stampModelObject(tableSpace, indexProxy, tsName);
        }
      }
      indexProxy.setTableSpace(tableSpace);
    }
  }

  private void setIndexProperties(Connection sqlConnection, Table table, IndexProxyOracle indexProxy, StorageDesignOracle storageDesign, ResultSet resultSet, PSHolder psh, BitmapJoinIndexOracle bitmapIndex)throws Exception
  {
    SegmentOracle segment = storageDesign.getSegmentSet().createSegment();
    int iniTrans = resultSet.getInt("INI_TRANS");
    int maxTrans = resultSet.getInt("MAX_TRANS");
    long initialExtent = resultSet.getLong("INITIAL_EXTENT");
    long nextExtent = resultSet.getLong("NEXT_EXTENT");
    // If MIN_EXTENTS cannot be read, Integer.MAX_VALUE is kept and still applied when settings
    // include min extents.
    int minExtents = Integer.MAX_VALUE;
    String maxExtents = "";
    try{
      minExtents = resultSet.getInt("MIN_EXTENTS");
    }catch(Exception e){
      LOGGER.error("error in min_extent", e);
    }
    try{
      maxExtents = resultSet.getString("MAX_EXTENTS");
    }catch(Exception e){
      LOGGER.error("error in max_extent", e);
    }
    int pctIncrease = resultSet.getInt("PCT_INCREASE");
    int freeLists = resultSet.getInt("FREELISTS");
    int freeListGroups = resultSet.getInt("FREELIST_GROUPS");
    int pctFree = resultSet.getInt("PCT_FREE");
    String logging = resultSet.getString("LOGGING");
    String parallel = resultSet.getString("DEGREE");
    String partitioned = resultSet.getString("PARTITIONED");
    String bufferPool = resultSet.getString("BUFFER_POOL");
    String itypeOwner = resultSet.getString("ITYP_OWNER");
    String itypeName = resultSet.getString("ITYP_NAME");
    String parameters = resultSet.getString("PARAMETERS");
    String visibility = "";
    // VISIBILITY is read only for 11g designs. For older designs it stays "", so the index is
    // never marked invisible.
    if(storageDesign instanceof StorageDesignOraclev11g){
      visibility = resultSet.getString("VISIBILITY");
    }
    // PREFIX_LENGTH is taken as the key compression count. A non-numeric value is logged and
    // compression stays unset.
    String compression = resultSet.getString("PREFIX_LENGTH");
    if (compression != null) {
      try
      {
        indexProxy.setCompress(Integer.parseInt(compression));
      }
      catch (NumberFormatException e)
      {
        LOGGER.error("MOHTableOracle.setIndexProperties(): Can not parse string value for KeyCompression", e);
      }
    }
    // Each storage attribute is copied only when the design settings include it in DDL.
    if(segment.getDesign().getSettings().isIncludeInitransInDDL()){
    segment.setInitrans(iniTrans);
    segment.setMaxTrans(maxTrans);
    }
    if(segment.getDesign().getSettings().isIncludeInitialExtentInDDL())
      segment.setSCInitialExtent(initialExtent);
    if(segment.getDesign().getSettings().isIncludeNextExtentInDDL())
      segment.setSCNextExtent(nextExtent);
    if(segment.getDesign().getSettings().isIncludeMinExtentsInDDL())
      segment.setSCMinExtents(minExtents);
    if(segment.getDesign().getSettings().isIncludeMaxExtentsInDDL())
      segment.setSCMaxExtents(String.valueOf(maxExtents));
    if(segment.getDesign().getSettings().isIncludePctIncreaseInDDL())
      segment.setSCPctIncrease(pctIncrease);
    if(segment.getDesign().getSettings().isIncludeFreeListsInDDL())
      segment.setSCFreeLists(freeLists);
    if(segment.getDesign().getSettings().isIncludeFreeListGroupsInDDL())
      segment.setSCFreelistGroups(freeListGroups);
    // getInt returns 0 for SQL NULL, so getObject tells a stored 0 apart from a missing value.
    // PCT_FREE is set whenever the column holds any value, including 0.
    if((pctFree > 0 || resultSet.getObject("PCT_FREE") != null) && segment.getDesign().getSettings().isIncludePctFreeInDDL())
      segment.setPCTFree(pctFree);
    if (logging != null)
      indexProxy.setLogging(logging.trim().toUpperCase());
    if(bufferPool != null && segment.getDesign().getSettings().isIncludeBufferPoolInDDL() )
    	//only way it will be used is if known and included in settings
      segment.setSCBufferPool(bufferPool.trim());
    // findEqual pools identical segments. When an equal one already exists, the new segment is
    // removed and the pooled instance is used. From here on, segment is that pooled instance,
    // attached to both the proxy and any bitmap index.
    SegmentOracle tsegment = storageDesign.getSegmentSet().findEqual(segment);
    if (tsegment != segment) {
      segment.remove(true);
    }
    segment = tsegment;
    indexProxy.setSegment(segment);
    if (bitmapIndex != null) {
      bitmapIndex.setSegment(tsegment);
      bitmapIndex.setLocalPartitioning(partitioned);
      bitmapIndex.setLogging(logging);
    }
    // DEGREE "1" means not parallel. Any other value, such as "4", sets parallel YES with that
    // trimmed degree. DEGREE must not be null here.
    if ("1".equals(parallel.trim())) {
      indexProxy.setParallel("NO");
    } else {
      indexProxy.setParallel("YES");
      indexProxy.setDegree(parallel.trim());
    }
    if ("INVISIBLE".equalsIgnoreCase(visibility))
    	((IndexProxyOraclev10g)indexProxy).setInvisible("YES");
    // The owner is compared case-insensitively, but the index type name must match exactly.
    if ((itypeOwner != null) && (itypeName != null) && (itypeOwner.equalsIgnoreCase("MDSYS")) && (itypeName.equals("SPATIAL_INDEX")))
    {
      String name = getSpatialColumnName(sqlConnection, table, indexProxy, psh);
      Index index = indexProxy.getIndex();
      index.setSpatialIndex(true);
      Column spaColumn = (Column)table.getElementByName(name);
      Iterator it = table.getSpatialDefinitions().iterator();
      SpatialColumnDefObject spaColumnDef = null;
      boolean funcind = false;
      // The spatial definition is matched by column identity when the reported name is a column.
      // Otherwise it is matched by the text of its function expression.
      if (spaColumn != null) {
        while (it.hasNext())
        {
          spaColumnDef = (SpatialColumnDefObject)it.next();
          if (spaColumnDef.getSpatialColumn() == spaColumn) {
            break;
          }
          spaColumnDef = null;
        }
      } else {
        while (it.hasNext())
        {
          spaColumnDef = (SpatialColumnDefObject)it.next();
          if (spaColumnDef.getFuncExpression().equals(name)) {
            funcind = true;
            break;
          }
          spaColumnDef = null;
        }
        // If nothing matches by text and the index has an expression, the first function-based
        // definition is used. funcind stays true for every expression match, so those cases go to
        // the else branch.
        if ((spaColumnDef == null) && (index.hasIndexExpression())) {
          it = table.getSpatialDefinitions().iterator();
          while (it.hasNext()) {
            spaColumnDef = (SpatialColumnDefObject)it.next();
            if (spaColumnDef.isFunction()) {
              funcind = true;
              break;
            }
            spaColumnDef = null;
          }
        }
      }
      // A definition found through a plain column is turned back into a column definition, with no
      // function and an empty expression. The column is added only when the index has no elements
      // yet.
      if ((spaColumnDef != null) && (!funcind)) {
        indexProxy.getIndex().setSpatialColumnDefiniton(spaColumnDef);
        spaColumnDef.setSpatialIndex(index);
        if (spaColumn != null) {
          spaColumnDef.setFunction(false);
          spaColumnDef.setFuncExpression("");
          if (indexProxy.getIndex().getElementsCollection().size() == 0) {
            indexProxy.getIndex().add(spaColumn);
          }
        } else if (spaColumnDef.isFunction()) {
          indexProxy.getIndex().setIndexExpression(name);
        }
        if (spaColumnDef.getSpatialColumn() != null) {
          indexProxy.getIndex().add(spaColumnDef.getSpatialColumn());
        }
      } else {
        // No matching definition exists, or it was matched by expression. A new definition is
        // created if needed, and it becomes function-based when the index carries an expression.
        if (spaColumnDef == null) {
          spaColumnDef = new SpatialColumnDefObject(table);
          table.addSpatialDefinition(spaColumnDef);
        }
        spaColumnDef.setSpatialIndex(index);
        if (index.hasIndexExpression()) {
          index.setSpatialColumnDefiniton(spaColumnDef);
          if (!spaColumnDef.isFunction()) {
            spaColumnDef.setFunction(true);
            spaColumnDef.setFuncExpression(index.getIndexExpression());
          }
        }
      }
      // PARAMETERS is split on spaces after newlines are removed. Only tokens of the form
      // name=value are used, so "a=b=c" is ignored. For example, "tablespace=USERS
      // sdo_indx_dims=2" sets tablespace USERS and 2 dimensions.
      if (parameters != null) {
        parameters = Token.replaceAll(parameters, "\n", "");
        StringTokenizer tokens = new StringTokenizer(parameters, " ");
        while (tokens.hasMoreTokens()) {
          String token = tokens.nextToken();
          String[] param = token.split("=");
          if (param.length == 2) {
            String paramName = param[0];
            String paramValue = param[1];
            if (!paramValue.equals(""))
              if (paramName.equalsIgnoreCase("tablespace"))
              {
                TableSpaceOracle tablespace = (TableSpaceOracle)((StorageDesignOracle)getStorageDesign()).getTableSpaceSet().getByName(paramValue);
                if (tablespace == null) {
                  tablespace = storageDesign.getTableSpaceSet().createTableSpace();
                  tablespace.setName(paramValue);
                  stampModelObject(tablespace, indexProxy, paramValue);
                }
                indexProxy.setTableSpace(tablespace);
              }
              else if (paramName.equalsIgnoreCase("work_tablespace"))
              {
                TableSpaceOracle tbSpace = (TableSpaceOracle)((StorageDesignOracle)getStorageDesign()).getTableSpaceSet().getByName(paramValue);
                if (tbSpace == null) {
                  tbSpace = storageDesign.getTableSpaceSet().createTableSpace();
                  tbSpace.setName(paramValue);
                  stampModelObject(tbSpace, indexProxy, paramValue);
                }
                // 9i designs carry a v9i proxy and all others are cast to the v10g proxy. The
                // proxy type must match the design version.
                if ((storageDesign instanceof StorageDesignOraclev9i))
                  ((IndexProxyOraclev9i)indexProxy).setWorkTablespace(tbSpace);
                else
                  ((IndexProxyOraclev10g)indexProxy).setWorkTablespace(tbSpace);
              }
              else if (paramName.equalsIgnoreCase("layer_gtype"))
              {
                indexProxy.getIndex().setLayerType(paramValue);
              }
              else if (paramName.equalsIgnoreCase("sdo_indx_dims"))
              {
                try
                {
                  indexProxy.getIndex().setDimensionsNumber(Integer.parseInt(paramValue));
                }
                catch (NumberFormatException e)
                {
                  LOGGER.error("MOHTableOracle.setIndexProperties(): Can not parse string value.", e);
                }
              }
              else if (paramName.equalsIgnoreCase("geodetic"))
              {
                indexProxy.getIndex().setGeodetic("NO");
              }
              else if ((paramName.equalsIgnoreCase("sdo_non_leaf_tbl")) && (paramValue.equalsIgnoreCase("TRUE")))
              {
                if ((storageDesign instanceof StorageDesignOraclev9i))
                  ((IndexProxyOraclev9i)indexProxy).setNonLeaf("YES");
                else
                  ((IndexProxyOraclev10g)indexProxy).setNonLeaf("YES");
              }
              else {
                // The remaining storage keywords override the values read from the columns, but
                // only where settings include them in DDL. A bad number is logged and only that
                // token is skipped.
                try
                {
                  if ((paramName.equalsIgnoreCase("initial")) && (segment.getDesign().getSettings().isIncludeInitialExtentInDDL())) {
                    segment.setSCInitialExtent(Long.parseLong(paramValue));
                  } else if ((paramName.equalsIgnoreCase("next")) && (segment.getDesign().getSettings().isIncludeNextExtentInDDL())) {
                    segment.setSCNextExtent(Long.parseLong(paramValue));
                  } else if ((paramName.equalsIgnoreCase("minextents")) && (segment.getDesign().getSettings().isIncludeMinExtentsInDDL())) {
                    segment.setSCMinExtents(Integer.parseInt(paramValue));
                  } else if ((paramName.equalsIgnoreCase("maxextents")) && (segment.getDesign().getSettings().isIncludeMaxExtentsInDDL())) {
                    segment.setSCMaxExtents(paramValue);
                  } else if ((paramName.equalsIgnoreCase("pctincrease")) && (segment.getDesign().getSettings().isIncludePctIncreaseInDDL())) {
                    segment.setSCPctIncrease(Integer.parseInt(paramValue));
                  } else if ((paramName.equalsIgnoreCase("sdo_rdr_pctfree")) && (segment.getDesign().getSettings().isIncludePctFreeInDDL()))
                    segment.setPCTFree(Integer.parseInt(paramValue));
                }
                catch (NumberFormatException e)
                {
                  LOGGER.error("MOHTableOracle.setIndexProperties(): Can not parse string value.", e);
                }
              }
          }
        }
      }
    }
    else if ((itypeOwner != null) && (itypeName != null))
    {
      // A domain index keeps its type as "OWNER.NAME" and its parameters unparsed.
      indexProxy.setIndexType(itypeOwner + "." + itypeName);
      if (parameters != null) {
        indexProxy.setIndexDomainParameters(parameters);
      }
    }
    // PARTITIONED is compared trimmed and case-insensitively. It must not be null.
    if ("YES".equalsIgnoreCase(partitioned.trim()))
      indexProxy.setPartitioned(true);
    else
      indexProxy.setPartitioned(false);
  }

  /**
   * Fills the segment from the DEF_ columns. The text "DEFAULT" means no explicit value and is
   * skipped. A null or non-numeric value is logged, and the setting is left unset instead of
   * failing the import.
   */
  private void setDefIndexProperties(IndexProxyOracle indexProxy, StorageDesignOracle storageDesign, ResultSet resultSet)
    throws SQLException
  {
    SegmentOracle segment = storageDesign.getSegmentSet().createSegment();
    int iniTrans = resultSet.getInt("DEF_INI_TRANS");
    int maxTrans = resultSet.getInt("DEF_MAX_TRANS");
    String initialExtent = resultSet.getString("DEF_INITIAL_EXTENT");
    String nextExtent = resultSet.getString("DEF_NEXT_EXTENT");
    String minExtents = resultSet.getString("DEF_MIN_EXTENTS");
    String maxExtents = resultSet.getString("DEF_MAX_EXTENTS");
    String pctIncrease = resultSet.getString("DEF_PCT_INCREASE");
    int freeLists = resultSet.getInt("DEF_FREELISTS");
    int freeListGroups = resultSet.getInt("DEF_FREELIST_GROUPS");
    int pctFree = resultSet.getInt("DEF_PCT_FREE");
    String bufferPool = resultSet.getString("DEF_BUFFER_POOL");
    String logging = resultSet.getString("DEF_LOGGING");

    if(segment.getDesign().getSettings().isIncludeInitransInDDL()){
    segment.setInitrans(iniTrans);
    segment.setMaxTrans(maxTrans);
    }
    try{
      if(!initialExtent.equals("DEFAULT") && segment.getDesign().getSettings().isIncludeInitialExtentInDDL())
        segment.setSCInitialExtent(Long.parseLong(initialExtent.trim()));
    }catch(Exception e){
      LOGGER.error("error in DEF_INITIAL_EXTENT", e);
    }
    try{
      if(!nextExtent.equals("DEFAULT") && segment.getDesign().getSettings().isIncludeNextExtentInDDL())
        segment.setSCNextExtent(Long.parseLong(nextExtent.trim()));
    }catch(Exception e){
      LOGGER.error("error in DEF_NEXT_EXTENT", e);
    }
    try{
      if(!minExtents.equals("DEFAULT") && segment.getDesign().getSettings().isIncludeMinExtentsInDDL())
        segment.setSCMinExtents(Integer.parseInt(minExtents.trim()));
    }catch(Exception e){
      LOGGER.error("error in DEF_MIN_EXTENTS", e);
    }
    // DEF_MAX_EXTENTS is kept as text, so it needs an explicit null check instead of relying on a
    // parse failure.
    if((maxExtents != null) && !maxExtents.equals("DEFAULT") && segment.getDesign().getSettings().isIncludeMaxExtentsInDDL())
      segment.setSCMaxExtents(maxExtents.trim());
    try{
      if(!pctIncrease.equals("DEFAULT") && segment.getDesign().getSettings().isIncludePctIncreaseInDDL())
        segment.setSCPctIncrease(Integer.parseInt(pctIncrease.trim()));
    }catch(Exception e){
      LOGGER.error("error in DEF_PCT_INCREASE", e);
    }
    if(segment.getDesign().getSettings().isIncludeFreeListsInDDL())
      segment.setSCFreeLists(freeLists);
    if(segment.getDesign().getSettings().isIncludeFreeListGroupsInDDL())
      segment.setSCFreelistGroups(freeListGroups);
    // getInt returns 0 for SQL NULL, so getObject is needed to keep a real 0 for DEF_PCT_FREE.
    if((pctFree > 0 || resultSet.getObject("DEF_PCT_FREE") != null) && segment.getDesign().getSettings().isIncludePctFreeInDDL())
      segment.setPCTFree(pctFree);
    //copy value to segment after whitespace removed
    if(bufferPool != null && segment.getDesign().getSettings().isIncludeBufferPoolInDDL()){
      String pool = bufferPool.trim();
      // The buffer pool is stored in upper case here, while setIndexProperties keeps its case.
      segment.setSCBufferPool(pool.toUpperCase());
    }
    if (logging != null)
      indexProxy.setLogging(logging.trim().toUpperCase());
    SegmentOracle tsegment = storageDesign.getSegmentSet().findEqual(segment);
    if (tsegment != segment) {
      segment.remove(true);
    }
    segment = tsegment;
    indexProxy.setSegment(segment);
  }

  /**
   * Looks up the column a spatial index is built on. It returns the last row's value, or null when
   * there are no rows or the query fails.
   */
  private String getSpatialColumnName(Connection sqlConnection, Table table, IndexProxyOracle indexProxy, PSHolder psh) throws SQLException
  {
    // The query is prepared only once per holder. Later calls only rebind the three owner and name
    // parameters.
    if (psh.indspat_st == null)
    {
      StringBuffer sbuff = new StringBuffer();
      sbuff.append("SELECT").append(' ').append("COLUMN_NAME").append(' ');
      sbuff.append("FROM").append(' ').append("all_sdo_index_info").append(' ');
      sbuff.append("WHERE").append(' ').append("SDO_INDEX_OWNER").append('=').append('?').append(' ');
      sbuff.append("AND").append(' ').append("INDEX_NAME").append('=').append('?').append(' ');
      sbuff.append("AND").append(' ').append("TABLE_OWNER").append('=').append('?').append(' ');
      String sql = sbuff.toString();
      psh.indspat_st = sqlConnection.prepareStatement(sql);
    }

    String spaColumnName = null;
    ResultSet rs = null;

    String tableOwner = table.getSchema();
    UserOracle user = indexProxy.getUser();
    // The index owner comes from the proxy's user when set, otherwise from the index schema.
    String indexOwner = ((user != null) ? user.getName() : indexProxy.getIndex().getSchema());
    try
    {
      psh.indspat_st.setString(1, indexOwner);
      psh.indspat_st.setString(2, indexProxy.getName());
      psh.indspat_st.setString(3, tableOwner);
      rs = psh.indspat_st.executeQuery();
      if (rs != null) {
        while (rs.next()) {
          spaColumnName = rs.getString("COLUMN_NAME");
        }
        rs.close();
      }
    } catch (Exception e) {
      LOGGER.error("MOHTableOracle.getSpatialColumnName():", e);
    } finally {
      // The finally block also closes the result set when executeQuery or next throws.
      Closeables.close(rs);
    }
    return spaColumnName;
  }
}
