/*
 * Routes messages to the java.util.logging logger with a fixed name, which getLoggerInstance
 * fetches and reconfigures on every call. The instance methods tag entries with the name of the
 * class passed to the constructor, or with this class's name when that is null. The static error
 * methods take the source class and method from a frame of the throwable's stack trace. error maps
 * to SEVERE, warn to WARNING, info to INFO, and fine and finer to levels of the same name.
 */
package oracle.dbtools.crest.util.logging;

import java.net.URL;
import java.util.logging.ConsoleHandler;
import java.util.logging.Filter;
import java.util.logging.Level;

public class Logger {
	
	
	private static boolean initialized = false;
	private static String configurationFile = "log4j.xml";
	private static Long watchDelay = null;
	/**
	 * Class whose name becomes the source class in logp calls. It may be null.
	 */
	private Class component;
	
	public Logger(Class component) {
		super();
		this.component = component;
	}
	
	
	private static synchronized void init() {
	}
		

	
	public static void configure(String configFile,Long wDelay) {
		  if (configFile!=null)
		   configurationFile = configFile;
		  if (wDelay!= null)
		   watchDelay = wDelay;
		  initialized = false;
		  init();
		 }
	
	public void debug(Object o) {
	}

	public void debug(Object o, Throwable e) {
	}

	public void error(Object o) {
		getLoggerInstance().severe(o.toString());
	}
	
	/**
	 * o.toString() goes in the source-method slot, and the throwable text is the message. That
	 * text falls back from getMessage to toString, then to "", and the first stack frame is
	 * appended after a newline. For example, a message-less exception thrown in Foo.bar logs its
	 * toString, then "\n", then the Foo.bar frame.
	 */
	public void error(Object o, Throwable e) {
		  String cl = Logger.class.getName();
		  if (component!=null)
		   cl = component.getName();
		  String t = e.getMessage();
		  if (t==null) {
		   try {
		   t = e.toString();
		   } catch (Exception e1) {			   }
		  }
		  if (t==null)
		   t = "";
		  StackTraceElement[] st = e.getStackTrace();
		  if (st!=null && st.length>0)
		   t = t + "\n" + st[0].toString();
		  getLoggerInstance().logp(Level.SEVERE,cl,o.toString(),t);
		 }

	public void info(Object o) {
		getLoggerInstance().info(o.toString());
	}

	public void info(Object o, Throwable e) {
		  String cl = Logger.class.getName();
		  if (component!=null)
		   cl = component.getName();
		  // Uses the same slot placement as error(Object, Throwable), but passes getMessage
		  // unchanged, even when it is null.
		  getLoggerInstance().logp(Level.INFO,cl,o.toString(),e.getMessage());
		 }

	public void warn(Object o) {
		getLoggerInstance().warning(o.toString());
	}
	
	public void finer(Object o) {
	    getLoggerInstance().finer(o.toString());
	}
	
	public void fine(Object o) {
	    getLoggerInstance().fine(o.toString());
	}
	
	public void fine(StackTraceElement element) {
		getLoggerInstance().logp(Level.FINE, element.getClassName(),
		        element.getMethodName(), 
		        "line - "+element.getLineNumber());
	}
	
	public void info(StackTraceElement element) {
		getLoggerInstance().logp(Level.INFO, element.getClassName(),
		        element.getMethodName(), 
		        "line - "+element.getLineNumber());
	}
	
	public void error(StackTraceElement element, String message) {
		if (message != null && !message.isEmpty()) {
			getLoggerInstance().logp(Level.SEVERE, element.getClassName(),
			        element.getMethodName(), 
			        "line - "+element.getLineNumber() + "\n" + message);			
		}
		else {
			getLoggerInstance().logp(Level.SEVERE, element.getClassName(),
			        element.getMethodName(), 
			        "line - "+element.getLineNumber());			
		}
	}
		
	/**
	 * Returns the first frame whose class and method names both equal those of element, ignoring
	 * line numbers, or null if none matches.
	 */
	private static StackTraceElement getRelatedStackTraceElement(StackTraceElement element, StackTraceElement[] errorStackTraceElements) {
		for (StackTraceElement el : errorStackTraceElements) {
			if (element.getClassName().equals(el.getClassName()) && 
				element.getMethodName().equals(el.getMethodName())) {
				return el;
			}
		}
		return null;
	}
	
	public static void error(Throwable e) {
		error_(null, e);
	}
	
	public static void error_(Object obj, Throwable e) {
		try {
			String message = null;
			if (obj != null) {
				message = obj.toString();
				message = message + "\n" + e.getMessage();			
			}
			else {
				message = e.getMessage();
			}
			Throwable cause = e.getCause();
			if (cause != null) {
				message = message + "\n" + cause.toString();							
			}
			StackTraceElement[] errorStackTraceElements = e.getStackTrace();
			// Reports the frame at index 2: for a trace [a, b, c, d], c's class, method and line
			// precede the message. A shorter trace logs the message with no source.
			if (errorStackTraceElements.length >= 3) {
				StackTraceElement error = errorStackTraceElements[2];
				if (error != null)
					getLoggerInstance().logp(Level.SEVERE, error.getClassName(),
					        error.getMethodName(), 
					        "line - "+error.getLineNumber() + "\n" + message);			
				else
					getLoggerInstance().log(Level.SEVERE, message);									
			}
			else {
				getLoggerInstance().log(Level.SEVERE, message);				
			}
		}
		catch (Exception e1) {
			getLoggerInstance().warning(e1.getMessage());
		}
	}
	
	public void warn(Object o, Throwable e) {
		  String cl = Logger.class.getName();
		  if (component!=null)
		   cl = component.getName();
		  getLoggerInstance().logp(Level.WARNING,cl,o.toString(),e.getMessage());
		 }
	
	private static String getExtensionDir() {
	    return "../";
	}

	/**
	 * Get the root log directory where log files should be placed.
	 * @return the log directory URL or null.
	 */
	private static URL getCustomLogDir() {
		return null;
	}
	
	//The update method is a no-op.
	public void update()
	{
		
	}
	
	public boolean isDebugEnabled(){ return true;}
	public boolean isInfoEnabled(){ return true;}
	
	public static java.util.logging.Logger getLoggerInstance()
	{
		java.util.logging.Logger loggerInstance = java.util.logging.Logger.getLogger("oracle.dbtools.osddm");
		// ALL is set first and holds only when there is no parent. Otherwise it is overwritten
		// with the parent's level, which may be null, meaning the level is inherited.
		loggerInstance.setLevel(Level.ALL);
		//Inherit filter and level from the parent logger; add a console handler if no handler exists in the chain
		java.util.logging.Logger parent = loggerInstance.getParent();
		if (parent != null) {
		    try {
			Filter filter = parent.getFilter();
			if (filter != null)
			    loggerInstance.setFilter(filter);
			loggerInstance.setLevel(parent.getLevel());
			// A ConsoleHandler is added only when neither this logger nor any ancestor has a
			// handler. Later calls then find it, so sequential calls do not add more.
			if (!hasHandlerInTheChain(loggerInstance)) {
			    ConsoleHandler ch = new ConsoleHandler(); 
			    loggerInstance.addHandler(ch); 
			}   
		    } catch (Throwable e) {
			loggerInstance.log(Level.SEVERE,"error in getLoggerInstance()", e);
		    }
		}   
		return loggerInstance ;
	}

	/**
	 * Walks from lg up through getParent and returns true at the first logger that has at least
	 * one handler.
	 */
	static boolean hasHandlerInTheChain(java.util.logging.Logger lg) {
        for (java.util.logging.Logger logger = lg; 
        		logger != null; 
        		logger = logger.getParent()) 
        {
           if (logger.getHandlers().length > 0) 
              return true;
        }
        return false;
      }
	

}
