package oracle.dbtools.crest.model.persistence;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * This class reads and writes a property file.
 */
public abstract class ConfigurationFileLoader
{
	/**
	 * Path in the distribution.
	 */
	public static final String MDCONFIGURATION_PATH = "/be/ikan/cwd/properties/modelconfig.properties";
	/**
	 * Path in the distribution.
	 */
	public static final String GUICONFIGURATION_PATH = "/be/ikan/cwd/properties/guiconfig.properties";
	/**
	 * Path in the distribution.
	 */
	public static final String GUIUSERPREFS_PATH = "/be/ikan/cwd/properties/guiprefs.properties";
	/**
	 * Path in the distribution.
	 */
	public static final String LOGTOPHYS_NAME_MAP_PATH = "/be/ikan/cwd/properties/logtophys.properties";
  
	/**
	 * The name of the file in which User preferences are stored.
	 */
	public static final String GUIUSERPREFS_FILE = "guiprefs.properties";
  /**
   * The name of the file in which Model configuration properties are stored.
   */
  public static final String MDCONFIGURATION_FILE = "modelconfig.properties";
  /**
   * The name of the file in which GUI configuration properties are stored.
   */
  public static final String GUICONFIGURATION_FILE = "guiconfig.properties";
  public static final String LOGTOPHYS_NAME_MAP_FILE = "logtophys.properties";
  
  public static final String LOGTOPHYS_SERVER_PATH = "logtophys";
  
  /**
   * current newline
   */
  public static final String NEWLINE = System.getProperty("line.separator");

  /**
	 * The host name for the logs.
	 */
	private static String hostName = "<UNKNOWN HOST>";
  
  private final static Logger LOGGER = new Logger( ConfigurationFileLoader.class );
	/**
	 * Runs once when the class loads. If the local host lookup throws, hostName keeps the
	 * "<UNKNOWN HOST>" placeholder and the error is only logged, so class initialisation never
	 * fails on it.
	 */
	static
	{
		try
		{
			InetAddress addr = InetAddress.getLocalHost();

			// Get hostname
			hostName = addr.toString();
		}
		catch( Exception e )
		{
      Logger.error( e );
		}
	}  
	protected void loadProps(Map values,Map intoMap){
		intoMap.putAll(values);
	}
	/**
	 * Load properties from a supplied path and supply them to the passed Map
	 * If there is no properties file at the path, just leave the map as it is
	 * 
	 * @param path
	 * @param intoMap
	 */
	protected void loadProps(String path,Map intoMap){
		// Keys read from the file overwrite entries with the same key in intoMap. Other entries
		// are kept, and a missing file leaves the map unchanged.
		intoMap.putAll(loadProps(path));
	}
	
	/**
	 * Load the properties from a supplied path.  If there is no properties file at the path then a blank properties file is returned
	 * 
	 * @param path the path of a properties file
	 * @return the loaded .properties file
	 */
	private Properties loadProps(String path)
	{
		// Resolved through Class.getResourceAsStream. A leading "/" means the classpath root;
		// without it the path is relative to the subclass's package.
		InputStream is = this.getClass().getResourceAsStream(path);
		try{
			return loadProps(is,path);
		}finally{
			Closeables.close(is);
		}
	}
	
	/**
	 * Load the properties from a stream; logs an error and returns empty properties if the stream is null.
	 * @param is the stream to read from
	 * @param path the path the stream was opened from, used in the log message
	 * @return the loaded properties
	 */
	private Properties loadProps(InputStream is, String path)
	{
    // Never returns null. A missing stream gives empty Properties, and a failing load gives
    // whatever was read before the failure. Properties.load(InputStream) reads ISO 8859-1.
    Properties props = new Properties();
		try
		{
			if(is == null){
      	LOGGER.error("No properties found. Make sure a directory in the classpath of this JVM contains a file in a subdirectory as follows: " + path );
			}else{
				props.load(is);
			}
		}
		catch( Exception e )
		{
      Logger.error( e );
		}
		return props;
	}
	
	protected File getPropDirectory(){
		// The properties directory is a sibling of the model package. For
		// .../be/ikan/cwd/model/Model.class the result is .../be/ikan/cwd/properties. Only a URL
		// whose protocol contains "file" takes this branch.
		URL url=getClass().getResource("/be/ikan/cwd/model/Model.class");
		String classPath=url.getPath();
		if (classPath!=null && url.getProtocol().indexOf("file")!=-1){
			//we have a full path to the structure
			try{
				File modelDir=new File(url.toURI().getPath()).getParentFile();
				File dbaDir=modelDir.getParentFile();
				return new File(dbaDir,"properties/");
			}catch(Exception e){
				LOGGER.error("Error in ConfigurationFileLoader.getPropDirectory",e);
			}	
		}else{
			// Any other protocol, for example "jar", ends up at the relative fallback below.
			LOGGER.error("Can not find Model.class");	
		}
		// return an invalid File.  
		return new File("","be/ikan/cwd/properties/");   
	}
	/**
	 * Write the default property file into the property directory using createDefaultFile.
	 *
	 */
	public final void writePropertyFile(  )
	{
		try{
			// Failures in the subclass's createDefaultFile are logged, not thrown, so callers
			// cannot tell whether a file was written.
			createDefaultFile(getPropDirectory());
		}catch (Exception e){
			LOGGER.error("Can not write to properties directory",e);
		}
	}
	protected abstract void createDefaultFile(File propDirectory);
	
	
  protected void storeMap(Map map,File file){
  	//writes key=value lines directly instead of going through the Properties class
  	try{
  		FileOutputStream out=new FileOutputStream(file);
  		try{
  			storeMap(map, out);
  		}finally{
  			out.close();
  		}
		}catch (IOException e){
	  	LOGGER.error("Error in storeMap: ",e);
		}		
  }
  
  /**
   * Store a Map to a stream.
   * @param map the map to write to the stream
   * @param outs the stream to write the Map to
   * @throws IOException
   */
  protected void storeMap( Map map, OutputStream outs) throws IOException{
  	// Every character written is ASCII, so the platform default encoding does. The writer is
  	// flushed but not closed, so closing outs stays with the caller.
  	BufferedWriter out = new BufferedWriter( new OutputStreamWriter( outs ) );
  	storeMap(map, out);
  	out.flush();
  }
  
  /**
   * Store a Map to a writer.
   * @param map the map to write
   * @param out the writer to write the Map to
   * @throws IOException
   */
  protected void storeMap( Map map, Writer out) throws IOException{
		// Lines follow the map's iteration order. Keys and values must be Strings, one "key=value"
		// per line ended by NEWLINE, escaped as Properties.load reads them back.
		Iterator it=map.keySet().iterator();
		while(it.hasNext()){
			String key=(String)it.next();
			out.write(escape(key));
			out.write('=');
			out.write(escape((String)map.get(key)));
			out.write(NEWLINE);
		}
  }

  /**
   * A backslash is doubled; a control or non-ASCII character becomes a \\uXXXX escape.
   */
  private static String escape(String text){
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<text.length();i++){
			char c=text.charAt(i);
			if(c=='\\'){
				sb.append("\\\\");
			}else if(c<0x20||c>0x7e){
				sb.append(String.format("\\u%04x",(int)c));
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
  }

	/**
	 * Finds the host name for the logs. 
	 * @return The host name for the logs.
	 */
	public static String getHostName()
	{
		return hostName;
	}	

	
	public String getPropertyDirectory( )
	{
		try
		{
			// Any Throwable while resolving the directory makes the result "/".
			return getPropDirectory().getAbsolutePath();
		}
		catch( Throwable e )
		{
			LOGGER.error("Can not detect property directory");
		}
		return "/"; 
	}
}
