/*
 * Ignores the selected objects and reads three DBA_TSDP views in full, in a fixed order: policy
 * parameters, then policy conditions, then policy types. The first two build sub-policies through
 * getSubPolicy, which gathers each policy once in a map keyed by name. The third only attaches
 * sensitive types to policies already in that map.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.AbstractMOHandler;
import oracle.dbtools.crest.model.SensitiveType;
import oracle.dbtools.crest.model.TSDPPolicy;
import oracle.dbtools.crest.model.TSDPSubPolicy;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * Imports the Transparent Sensitive Data Protection policies of the database into the design:
 * their sub-policies (masking expression and type, the column conditions they apply to) and the
 * sensitive types they protect. Like the sensitive types (imported just before), the DBA_TSDP
 * views are read only by a DBA user into a 12c model, when TSDP goes into the DDL.
 */
public class MOHTSDPPolicyOracle extends AbstractMOHandler {

	public static final String OBJECT_TYPE = "TSDP POLICY";

	private static final Logger LOGGER = new Logger(MOHTSDPPolicyOracle.class);

	/**
	 * Set by the constructor; generate does nothing unless it is true.
	 */
	protected boolean dbaUser;

	public MOHTSDPPolicyOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler);
		this.dbaUser = dbaUser;
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception {
		Design design = getDesign();
		if (!dbaUser || !design.getSettings().isIncludeTSDPInDDL() || !(getStorageDesign() instanceof StorageDesignOraclev12c)) {
			return;
		}
		Map<String, TSDPPolicy> policies = new HashMap<String, TSDPPolicy>();
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			statement = sqlConnection.prepareStatement("SELECT POLICY_NAME,SUB_POLICY,PARAMETER,VALUE FROM DBA_TSDP_POLICY_PARAMETER ORDER BY POLICY_NAME,SUB_POLICY");
			rs = statement.executeQuery();
			while (rs.next()) {
				TSDPSubPolicy subPolicy = getSubPolicy(policies, rs.getString(1), rs.getString(2));
				String parameter = rs.getString(3);
				// Parameter names are matched ignoring case; any parameter other than expression
				// and function_type is read but ignored.
				if ("expression".equalsIgnoreCase(parameter)) {
					subPolicy.setExpression(rs.getString(4));
				} else if ("function_type".equalsIgnoreCase(parameter)) {
					subPolicy.setMaskType(rs.getString(4));
				}
			}
			Closeables.close(rs, statement);
			statement = sqlConnection.prepareStatement("SELECT POLICY_NAME,SUB_POLICY,PROPERTY,VALUE FROM DBA_TSDP_POLICY_CONDITION");
			rs = statement.executeQuery();
			while (rs.next()) {
				TSDPSubPolicy subPolicy = getSubPolicy(policies, rs.getString(1), rs.getString(2));
				String property = rs.getString(3);
				String value = rs.getString(4);
				// Condition properties are matched case-sensitively. LENGTH is parsed as an int,
				// so a non-numeric value throws into the catch below, and neither the later rows
				// nor the type query run.
				if ("DATATYPE".equals(property)) {
					subPolicy.setPropertyDatatype(value);
				} else if ("LENGTH".equals(property)) {
					subPolicy.setPropertyLenght(Integer.parseInt(value));
				} else if ("PARENT_SCHEMA".equals(property)) {
					subPolicy.setPropertyParentSchema(value);
				} else if ("PARENT_TABLE".equals(property)) {
					subPolicy.setPropertyParentTable(value);
				}
			}
			Closeables.close(rs, statement);
			statement = sqlConnection.prepareStatement("SELECT POLICY_NAME,SENSITIVE_TYPE FROM DBA_TSDP_POLICY_TYPE");
			rs = statement.executeQuery();
			while (rs.next()) {
				// A type row whose policy had no parameter or condition row is skipped, since no
				// policy was gathered for it.
				TSDPPolicy policy = policies.get(rs.getString(1));
				if (policy != null) {
					policy.addSensitiveType((SensitiveType) design.getSensitiveTypeSet().getByName(rs.getString(2)));
				}
			}
		} catch (Exception e) {
			LOGGER.error("MOHTSDPPolicyOracle.generate():", e);
		} finally {
			Closeables.close(rs, statement);
		}
		// Runs after the catch, so policies gathered before a failure are still stamped, with an
		// empty owner, and each is counted once.
		for (TSDPPolicy policy : policies.values()) {
			stampModelObject(policy, "", policy.getName());
			importLog.incrementImportedStatements();
		}
	}

	// the sub-policy of that policy, with the policy, created when missing
	private TSDPSubPolicy getSubPolicy(Map<String, TSDPPolicy> policies, String policyName, String subPolicyName) {
		// Looks in this run's map first, then in the design's policy set by name, and creates a
		// named policy only when neither has it. The sub-policy is likewise reused or created by
		// name, so repeated rows fill one object.
		TSDPPolicy policy = policies.get(policyName);
		if (policy == null) {
			policy = (TSDPPolicy) getDesign().getTSDPPolicySet().getByName(policyName);
			if (policy == null) {
				policy = getDesign().getTSDPPolicySet().createTSDPPolicy();
				policy.setName(policyName);
			}
			policies.put(policyName, policy);
		}
		TSDPSubPolicy subPolicy = policy.getElementByName(subPolicyName);
		return subPolicy != null ? subPolicy : policy.createSubPolicy(subPolicyName);
	}
}
