#!/bin/sh
# Part of the stand-in for the version-1 MySQL server, which is not available here: Debian's MariaDB runs in its place.
# Usage: make-mariadb-basedir.sh BASEDIR   (env MXJ_DB_FILES_JAR: path of mysql-connector-mxj-db-files-5.0.12.jar,
#                                           default: the copy in ~/.m2)
# Builds a folder to give the program as its "MySQL location" (MySQLDBConnection.setMysqlLocation /
# V1 import panel field), so that Connector/MXJ 5.0.12 launches Debian's MariaDB instead of its bundled mysqld.
# Needs: apt-get install -y --no-install-recommends mariadb-server-core mariadb-client-core unzip
set -eu
BASE=${1:?basedir}
mkdir -p "$BASE/bin" "$BASE/share"
# MXJ only extracts its bundled bin/mysqld when the file is missing; it then runs
#   BASE/bin/mysqld --no-defaults --basedir=BASE --datadir=DATA --port=3336 --socket=mysql.sock
#                   --pid-file=DATA/MysqldResource.pid --default-storage-engine=INNODB --innodb_log_file_size=10M
# and later stops it with "kill <pid from that pid file>". exec keeps that pid = mariadbd's pid.
cat > "$BASE/bin/mysqld" <<'WRAP'
#!/bin/sh
# --no-defaults must stay the first argument, so extra options are appended.
# --user=root: mariadbd (like mysqld) refuses to start as root without it.
# --bind-address: listen on loopback only.  --lower-case-table-names=1: Windows-like table-name case.
if [ "$(id -u)" = 0 ]; then set -- "$@" --user=root; fi
exec /usr/sbin/mariadbd "$@" --bind-address=127.0.0.1 --lower-case-table-names=1
WRAP
chmod 755 "$BASE/bin/mysqld"
# Present, so MXJ does not extract its bundled x86_64 MySQL 5.5.9 client (on aarch64 it has none).
ln -sfn /usr/bin/mariadb "$BASE/bin/mysql"
# mariadbd looks for charsets under BASEDIR/share/mysql (English messages are built in).
# MXJ still unpacks its own 5.5.9 share files into BASE/share/* (never into share/mysql): harmless.
ln -sfn /usr/share/mysql "$BASE/share/mysql"
# On every launch MXJ unpacks its 5.5.9 share_dir.jar into BASE (skipping files that exist). Doing it here once
# lets the folder be read-only for the user who runs the program (else: FileNotFoundException .../share/charsets/...).
JAR=${MXJ_DB_FILES_JAR:-$HOME/.m2/repository/mysql/mysql-connector-mxj-db-files/5.0.12/mysql-connector-mxj-db-files-5.0.12.jar}
if [ -f "$JAR" ]; then
  T=$(mktemp -d)
  unzip -q -o "$JAR" '5-5-9/share_dir.jar' -d "$T"
  unzip -q -n "$T/5-5-9/share_dir.jar" 'share/*' -d "$BASE"
  rm -rf "$T"
else
  echo "note: $JAR not found; BASE must then stay writable by the program's user"
fi
echo "basedir ready: $BASE"
