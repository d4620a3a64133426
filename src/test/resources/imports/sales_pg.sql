-- ImportJdbcExample input: a PostgreSQL schema with four tables, their keys, foreign keys and a view
DROP SCHEMA IF EXISTS sales CASCADE;
CREATE SCHEMA sales;
CREATE TABLE sales.dept (
  id integer CONSTRAINT dept_pk PRIMARY KEY,
  name varchar(30) NOT NULL,
  code char(3) CONSTRAINT dept_code_uk UNIQUE
);
CREATE TABLE sales.emp (
  id integer CONSTRAINT emp_pk PRIMARY KEY,
  dept_id integer NOT NULL CONSTRAINT emp_dept_fk REFERENCES sales.dept (id) ON DELETE CASCADE,
  name varchar(40) NOT NULL,
  salary numeric(8,2) DEFAULT 0
);
CREATE TABLE sales.project (
  code varchar(10),
  year integer,
  title varchar(100),
  CONSTRAINT project_pk PRIMARY KEY (code, year)
);
CREATE TABLE sales.task (
  id integer CONSTRAINT task_pk PRIMARY KEY,
  proj_year integer,
  proj_code varchar(10),
  CONSTRAINT task_project_fk FOREIGN KEY (proj_year, proj_code) REFERENCES sales.project (year, code)
);
CREATE INDEX emp_name_ix ON sales.emp (name DESC);
CREATE VIEW sales.emp_v AS SELECT e.id, e.name, d.name AS dept_name FROM sales.emp e JOIN sales.dept d ON d.id = e.dept_id;
