/*
 * Stores and reads cluster server detail rows in the cluster_server_detail table through JDBC
 * prepared statements, as a lazily created singleton with no per-call state. Each method takes a
 * connection from SQLConnFactory, runs one batch, maps the result, and hands the result set,
 * statement and connection to SQLConnFactory.safeClose in finally. A missing connection or a
 * caught exception leaves the result at -1, and the handler counts only results above zero as
 * success.
 */
package com.zalsalix.database_service;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ClusterServerDetailModelSQL implements ClusterServerDetailModel {
		private static ClusterServerDetailModelSQL _instance = null;
		private static final	Lock 	createLock_	= new ReentrantLock();
		protected final Logger logger = Logger.getLogger(getClass().getName());
		
		/**
		 * Double-checked lazy creation: only the first callers contend for the lock, and the
		 * re-test inside it ensures a single instance.
		 */
		public static ClusterServerDetailModelSQL getInstance() throws IOException
		{
			if (_instance == null)
			{
				createLock_.lock();
				try {
					if (_instance == null)
					{
						_instance = new ClusterServerDetailModelSQL();
					}
				}
				finally
				{
					createLock_.unlock();
				}
			}
			return _instance;
		}
		/**
		 * Returns the new row's identity, for example 57, which the handler writes back onto the
		 * object. Only SQLException is caught, so a null record throws NullPointerException at the
		 * first getter; finally still runs, and the caller's catch logs the exception.
		 */
		@Override
		public long insert(ClusterServerDetail clusterserverdetail)
		{
			Connection connection = null;
			ResultSet resultSet = null;
			PreparedStatement preparedStatement = null;
			int uid = -1;
			try {
			  connection = SQLConnFactory.getConnection();
			  if (connection != null)
			  {
			    // SET NOCOUNT ON suppresses the insert's row count, so the first result
			    // executeQuery sees is the SCOPE_IDENTITY select, which returns the identity this
			    // insert created in this scope.
			    preparedStatement = connection.prepareStatement("SET NOCOUNT ON;  insert into cluster_server_detail( [server_name] ,[ip_address] ,[user_name] ,[password] ,[port_number] ,[database_name] ,[os] ,[server_type] ,[is_default] ,[is_wahsis_server] ,[cluster_server_id])  values (?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
			    // Placeholders are filled from 1 in the order of the column list, 11 in all.
			    // Adding or moving a column means moving its setter to the same position.
			    int count = 1;
			    preparedStatement.setString(count++, clusterserverdetail.getServerName());
			    preparedStatement.setString(count++, clusterserverdetail.getIpAddress());
			    preparedStatement.setString(count++, clusterserverdetail.getUserName());
			    preparedStatement.setString(count++, clusterserverdetail.getPassword());
			    preparedStatement.setInt(count++, clusterserverdetail.getPortNumber());
			    preparedStatement.setString(count++, clusterserverdetail.getDatabaseName());
			    preparedStatement.setString(count++, clusterserverdetail.getOs());
			    preparedStatement.setString(count++, clusterserverdetail.getServerType());
			    preparedStatement.setInt(count++, clusterserverdetail.getIsDefault());
			    preparedStatement.setInt(count++, clusterserverdetail.getIsWahsisServer());
			    preparedStatement.setLong(count++, clusterserverdetail.getClusterServerId());

					resultSet = preparedStatement.executeQuery();
					if (resultSet.next())
					{
						// getInt reads the identity as an int. If the select yields NULL, getInt
						// gives 0 and the handler treats the insert as failed.
						uid = resultSet.getInt(1);
					}
				}
			} catch (SQLException ex) {
				logger.error("ClusterServerDetailModelSQL.insert : " + ex.getMessage(), ex);
			} finally {
				SQLConnFactory.safeClose(resultSet);
				SQLConnFactory.safeClose(preparedStatement);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}
		
		/**
		 * Returns 1 whenever the batch runs, because the trailing SELECT 1 does not depend on how
		 * many rows the WHERE clause matched.
		 */
		@Override
		public long updateByID(ClusterServerDetail clusterserverdetail)
		{
			Connection connection = null;
			ResultSet resultSet = null;
			PreparedStatement preparedStatement = null;
			int uid = -1;
			try {
			  connection = SQLConnFactory.getConnection();
			  if (connection != null)
			  {
			    preparedStatement = connection.prepareStatement("SET NOCOUNT ON ; update cluster_server_detail set [server_name] = ? ,[ip_address] = ? ,[user_name] = ? ,[password] = ? ,[port_number] = ? ,[database_name] = ? ,[os] = ? ,[server_type] = ? ,[is_default] = ? ,[is_wahsis_server] = ? ,[cluster_server_id] = ? where cluster_server_detail_id = ? ; SELECT 1 as result;");
			    int count = 1;
			    preparedStatement.setString(count++, clusterserverdetail.getServerName());
			    preparedStatement.setString(count++, clusterserverdetail.getIpAddress());
			    preparedStatement.setString(count++, clusterserverdetail.getUserName());
			    preparedStatement.setString(count++, clusterserverdetail.getPassword());
			    preparedStatement.setInt(count++, clusterserverdetail.getPortNumber());
			    preparedStatement.setString(count++, clusterserverdetail.getDatabaseName());
			    preparedStatement.setString(count++, clusterserverdetail.getOs());
			    preparedStatement.setString(count++, clusterserverdetail.getServerType());
			    preparedStatement.setInt(count++, clusterserverdetail.getIsDefault());
			    preparedStatement.setInt(count++, clusterserverdetail.getIsWahsisServer());
			    preparedStatement.setLong(count++, clusterserverdetail.getClusterServerId());
   
			    // The 12th placeholder is the WHERE key, bound after all eleven SET values to
			    // match the statement's order.
			    preparedStatement.setLong(count++, clusterserverdetail.getClusterServerDetailId());

					resultSet = preparedStatement.executeQuery();
					if (resultSet.next())
					{
						uid = resultSet.getInt(1);
					}
				}
			} catch (SQLException ex) {
				logger.error("ClusterServerDetailModelSQL.updateByID : " + ex.getMessage(), ex);
			} finally {
				SQLConnFactory.safeClose(resultSet);
				SQLConnFactory.safeClose(preparedStatement);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}
		
		/**
		 * Binds the id string straight from the request and returns 1 from SELECT 1 once the
		 * delete runs, so a nonexistent id also yields 1.
		 */
		@Override
		public int deleteByID(String cluster_server_detail_id)
		{
			Connection connection = null;
			ResultSet resultSet = null;
			PreparedStatement preparedStatement = null;
			int uid = -1;
			try {
				connection = SQLConnFactory.getConnection();
				if (connection != null)
				{
					preparedStatement = connection.prepareStatement("SET NOCOUNT ON; delete cluster_server_detail where [cluster_server_detail_id] = ? ; SELECT 1 as result;");
					preparedStatement.setString(1, cluster_server_detail_id);
					resultSet = preparedStatement.executeQuery();
					if (resultSet.next())
					{
						uid = resultSet.getInt(1);
					}
				}
			} catch (SQLException ex) {
				logger.error("ClusterServerDetailModelSQL.deleteByID : " + ex.getMessage(), ex);
			} finally {
				SQLConnFactory.safeClose(resultSet);
				SQLConnFactory.safeClose(preparedStatement);
				SQLConnFactory.safeClose(connection);

			}
			return uid;
		}
		
		/**
		 * Fills the caller's object in place and returns 1 only when a row came back; with no
		 * match the object stays untouched and -1 is returned. Every Exception is caught, so
		 * mapping errors such as a missing column also give -1.
		 */
		@Override
		public int selectByID(String cluster_server_detail_id, ClusterServerDetail clusterserverdetail)
		{
			Connection connection = null;
			ResultSet resultSet = null;
			PreparedStatement preparedStatement = null;
			int uid = -1;
			try {
				connection = SQLConnFactory.getConnection();
				if (connection != null)
				{
					preparedStatement = connection.prepareStatement("SET NOCOUNT ON; select * from cluster_server_detail where [cluster_server_detail_id] = ?");
					preparedStatement.setString(1, cluster_server_detail_id);
					resultSet = preparedStatement.executeQuery();	
					// The break stops after the first row, so if several rows shared the id, only
					// the first would be mapped.
					while (resultSet.next())
					{
						clusterserverdetail.setClusterServerDetailId(resultSet.getLong("cluster_server_detail_id"));
						clusterserverdetail.setServerName(resultSet.getString("server_name"));
						clusterserverdetail.setIpAddress(resultSet.getString("ip_address"));
						clusterserverdetail.setUserName(resultSet.getString("user_name"));
						clusterserverdetail.setPassword(resultSet.getString("password"));
						clusterserverdetail.setPortNumber(resultSet.getInt("port_number"));
						clusterserverdetail.setDatabaseName(resultSet.getString("database_name"));
						clusterserverdetail.setOs(resultSet.getString("os"));
						clusterserverdetail.setServerType(resultSet.getString("server_type"));
						clusterserverdetail.setIsDefault(resultSet.getInt("is_default"));
						clusterserverdetail.setIsWahsisServer(resultSet.getInt("is_wahsis_server"));
						clusterserverdetail.setClusterServerId(resultSet.getLong("cluster_server_id"));

						uid = 1;
						break;
					}
				}
			}catch(Exception ex){
				logger.error("ClusterServerDetailModelSQL.selectByID : " + ex.getMessage(), ex);
			}finally{
				SQLConnFactory.safeClose(resultSet);
				SQLConnFactory.safeClose(preparedStatement);
				SQLConnFactory.safeClose(connection);

			}
			return uid;
		}
		
		/**
		 * Appends one new object per row to the caller's list, which it does not clear first.
		 */
		@Override
		public int selectAll(List<ClusterServerDetail> listClusterServerDetail)
		{
			Connection connection = null;
			ResultSet resultSet = null;
			PreparedStatement preparedStatement = null;
			int uid = -1;
			try {
				connection = SQLConnFactory.getConnection();
				if (connection != null)
				{
					preparedStatement = connection.prepareStatement("SET NOCOUNT ON; select * from  cluster_server_detail ; ");
					resultSet = preparedStatement.executeQuery();
					while (resultSet.next())
					{
						ClusterServerDetail clusterserverdetail = new ClusterServerDetail();
						clusterserverdetail.setClusterServerDetailId(resultSet.getLong("cluster_server_detail_id"));
						clusterserverdetail.setServerName(resultSet.getString("server_name"));
						clusterserverdetail.setIpAddress(resultSet.getString("ip_address"));
						clusterserverdetail.setUserName(resultSet.getString("user_name"));
						clusterserverdetail.setPassword(resultSet.getString("password"));
						clusterserverdetail.setPortNumber(resultSet.getInt("port_number"));
						clusterserverdetail.setDatabaseName(resultSet.getString("database_name"));
						clusterserverdetail.setOs(resultSet.getString("os"));
						clusterserverdetail.setServerType(resultSet.getString("server_type"));
						clusterserverdetail.setIsDefault(resultSet.getInt("is_default"));
						clusterserverdetail.setIsWahsisServer(resultSet.getInt("is_wahsis_server"));
						clusterserverdetail.setClusterServerId(resultSet.getLong("cluster_server_id"));
						listClusterServerDetail.add(clusterserverdetail);
					}
					// Set after the loop, so an empty table still returns 1 with nothing added. An
					// exception midway returns -1 but leaves the rows already added in the list.
					uid = 1;
				}
			} catch (Exception ex) {
				logger.error("ClusterServerDetailModelSQL.selectAll : " + ex.getMessage(), ex);
			} finally {
				// Runs on every path, including a null connection, where all three references are
				// still null.
				SQLConnFactory.safeClose(resultSet);
				SQLConnFactory.safeClose(preparedStatement);
				SQLConnFactory.safeClose(connection);

			}
			return uid;
		}
	}
